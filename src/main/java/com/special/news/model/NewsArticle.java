/*
 * Holds one news item as a serializable bean and moves it between three forms: a server JSON
 * object (fillFromJson and toJson), Android ContentValues (toContentValues and fromContentValues)
 * and the current row of a database cursor (loadFromCursor). Several string fields hold JSON array
 * text and have a parsed ArrayList kept next to them, rebuilt by their setters and loaders through
 * parseStringList or parseStringArray. Extension objects of type Parsable are picked by
 * TypeResolver from the incoming data, created by reflection, kept in a SparseArray and then given
 * a turn in each conversion to read or write their own keys. Static helpers create one table per
 * scenario, named from TABLE_PREFIX, and drop tables whose names start with that prefix.
 */
package com.special.news.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.special.news.StringDecoder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsArticle implements Serializable {

    /**
     * A fixed serial id keeps instances written by Java serialization readable after field
     * changes, as long as this number is left as it is.
     */
    private static final long serialVersionUID = 7981560250804078637L;
    /**
     * getTableName puts this prefix in front of every scenario table name, and dropOldTables drops
     * only tables whose names start with it, so changing it leaves tables made under the old
     * prefix in place.
     */
    public static final String TABLE_PREFIX = StringDecoder.decode("");

    public static final String TABLE_NAME = StringDecoder.decode("");
    public static final String TABLE_NAME_TEMP = StringDecoder.decode("");
    /**
     * Builds the per-scenario table name by plain concatenation with no separator added: the
     * prefix followed directly by the scenario's display value; createTable passes the result both
     * to the CREATE step and to the formatted statement.
     */
    public static String getTableName(ONewsScenario scenario){
        return TABLE_PREFIX + scenario.getDisplayValue();
    }
    public int getViewCount() {
        return viewCount;
    }

    public void setRawJson(JSONObject rawJson) {
        this.rawJson = rawJson;
    }

    public void setScenario(String scenario) {
        this.scenario = scenario;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setExtraTitle(String extraTitle) {
        this.extraTitle = extraTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * Most text fields start as empty strings, so an article built with the no-arg constructor
     * gives empty text rather than null; the cursor and ContentValues loaders can still store null
     * when a column holds no value.
     */
    private String title = "";
    private String url = "";
    private String imageUrl = "";
    private String source = "";
    private String time = "";
    private String author = "";
    private String category = "";
    private String imagesJson = "";
    /**
     * Parsed form of imagesJson; stays null until setImages, fillFromJson (with an image array
     * present) or loadFromCursor fills it, and only the JSON text is written by toContentValues
     * and toJson.
     */
    private ArrayList<String> imageList;

    private String summary = "";
    private String tag = "";
    private String keywords = "";
    private String description = "";
    private String pictures = "";
    /**
     * Parsed form of pictures, rebuilt together with it in setPictures, fillFromJson and
     * loadFromCursor.
     */
    private ArrayList<String> pictureList;

    private String videos = "";
    private ArrayList<String> videoList;

    private String audios = "";
    private ArrayList<String> audioList;

    private String shareUrl = "";
    private String commentUrl = "";
    /**
     * Comment count kept as text, separate from the integer commentTotal; the two are set from
     * different places and are not derived from each other.
     */
    private String commentCount = "";
    private String pageUrl = "";
    private String logo = "";
    private String label = "";
    private String badge = "";
    private String cover = "";
    private String extraJson = "";
    private String detailJson = "";

    private String ratingsJson = "";
    private ArrayList<String> ratingList;

    private String updateTime = "";
    private String topicsJson = "";
    private ArrayList<String> topicList;

    /**
     * Unlike its neighbours this field has no initializer, so it is null until setLabels,
     * fillFromJson with a labels array, or loadFromCursor assigns it.
     */
    private String labelsJson;
    private ArrayList<String> labelList;

    private String shareText = "";
    private String recommendJson = "";
    private String bannerJson = "";
    private String playUrl = "";
    /**
     * Parsed form of playUrl; it is filled only when playUrl holds JSON array text, otherwise
     * parseStringList leaves it an empty list.
     */
    private ArrayList<String> playUrlList;

    private String cid = "";

    /**
     * readCount, commentTotal, score, priority and viewCount are not read by fillFromJson, so they
     * keep their previous values after a JSON fill and are set only through setters, ContentValues
     * or a cursor.
     */
    private int readCount = 0;

    private int commentTotal = 0;

    private int score = 0;

    private int priority = 0;

    private int viewCount = 0;

    /**
     * No initializer, so sourceName is null until it is set or loaded.
     */
    private String sourceName;

    /**
     * Only the value 1 counts as top in isTop; any other number, including 2, means not top.
     */
    private int topFlag = 0;

    /**
     * Read from JSON with a default of 0 and stored as an integer column.
     */
    private int pageIndex = 0;

    private String ownerName = "";
    private String sourceTag = "";
    private String keyword = "";
    private String channel = "";
    private String region = "";
    private String subTitle = "";
    private String extraTitle = "";
    private String videoTitle = "";

    /**
     * Default scenario text; fillFromJson, fromContentValues and loadFromCursor fall back to the
     * same decoded default when their input has no usable scenario.
     */
    private String scenario = StringDecoder.decode("");

    private String group;

    private String extraData = "";

    /**
     * Filled from a numeric string in JSON and from a long column in the database.
     */
    private long duration;

    private int status;

    private int type;

    /**
     * After fillFromJson this is an absolute time in seconds for type 1 and 0 for every other
     * type; loaders take whatever value was stored.
     */
    private long expireTime;

    /**
     * Package-private so code in the same package can reach the raw server object directly;
     * setRawJson also sets it.
     */
    JSONObject rawJson;

    private Object data;

    private String extraUrl = null;

    private String extraText = null;

    private int sortOrder = 0;

    /**
     * Created lazily on the first extension added; keyed by each Parsable instance's hashCode, so
     * a later instance with an equal hash replaces the earlier one under that key.
     */
    private SparseArray<Parsable> extensions;

    ArrayList<NewsArticle> children = null;

    /**
     * Setters that return this can be chained, such as setScore(5).setPriority(1); the void
     * setters further down cannot be chained.
     */
    public NewsArticle setScore(int score) {
        this.score = score;
        return this;
    }

    public int getScore() {
        return score;
    }

    public NewsArticle setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * Chainable counterpart of getViewCount; formatDisplay with flag 0 prints this count next to
     * the title.
     */
    public NewsArticle setViewCount(int viewCount) {
        this.viewCount = viewCount;
        return this;
    }

    public NewsArticle setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public NewsArticle setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public NewsArticle setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public NewsArticle setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSource() {
        return source;
    }

    public NewsArticle setTime(String time) {
        this.time = time;
        return this;
    }

    public String getTime() {
        return time;
    }

    public NewsArticle setAuthor(String author) {
        this.author = author;
        return this;
    }

    public String getAuthor() {
        return author;
    }

    public NewsArticle setCategory(String category) {
        this.category = category;
        return this;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Keeps the JSON text and the parsed list in step: text ["a","b"] gives a two-item list, while
     * null or empty text gives an empty list rather than null.
     */
    public NewsArticle setImages(String imagesJson) {
        this.imagesJson = imagesJson;
        this.imageList = parseStringList(imagesJson);
        return this;
    }

    public String getImages() {
        return imagesJson;
    }

    /**
     * Returns the live list held by the article, so changes a caller makes to it show up in the
     * article but are not written back into imagesJson.
     */
    public ArrayList<String> getImageList() {
        return imageList;
    }

    public NewsArticle setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public NewsArticle setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public NewsArticle setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public String getKeywords() {
        return keywords;
    }

    public NewsArticle setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Same text-plus-list pattern as setImages; setVideos, setAudios, setRatingsJson, setTopics,
     * setLabels and setPlayUrl follow it as well.
     */
    public NewsArticle setPictures(String pictures) {
        this.pictures = pictures;
        this.pictureList = parseStringList(pictures);
        return this;
    }

    public String getPictures() {
        return pictures;
    }

    public NewsArticle setVideos(String videos) {
        this.videos = videos;
        this.videoList = parseStringList(videos);
        return this;
    }

    /**
     * Live list parsed from videos; null until a setter or loader has parsed the text.
     */
    public ArrayList<String> getVideoList() {
        return videoList;
    }

    public NewsArticle setAudios(String audios) {
        this.audios = audios;
        this.audioList = parseStringList(audios);
        return this;
    }

    public String getAudios() {
        return audios;
    }

    public ArrayList<String> getAudioList() {
        return audioList;
    }

    public NewsArticle setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public NewsArticle setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
        return this;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public NewsArticle setCommentCount(String commentCount) {
        this.commentCount = commentCount;
        return this;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public NewsArticle setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    /**
     * Logo, label, badge and cover are stored as plain text with no parsing.
     */
    public NewsArticle setLogo(String logo) {
        this.logo = logo;
        return this;
    }

    public String getLogo() {
        return logo;
    }

    public NewsArticle setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public NewsArticle setBadge(String badge) {
        this.badge = badge;
        return this;
    }

    public NewsArticle setCover(String cover) {
        this.cover = cover;
        return this;
    }

    /**
     * extraJson is kept as text here, but toJson turns it into a nested JSON object when it is not
     * empty, so it should hold JSON object text.
     */
    public NewsArticle setExtraJson(String extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public NewsArticle setDetailJson(String detailJson) {
        this.detailJson = detailJson;
        return this;
    }

    public String getDetailJson() {
        return detailJson;
    }

    /**
     * Any text is accepted; if it is not JSON array text, parseStringList prints the parse error
     * and ratingList becomes empty.
     */
    public NewsArticle setRatingsJson(String ratingsJson) {
        this.ratingsJson = ratingsJson;
        this.ratingList = parseStringList(ratingsJson);
        return this;
    }

    public String getRatingsJson() {
        return ratingsJson;
    }

    public NewsArticle setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    /**
     * Plain void setter without a set prefix, used by fromContentValues; it returns nothing and so
     * cannot be chained.
     */
    public void duration(long duration) {
        this.duration = duration;
    }

    public void status(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void type(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Stores the value as given; the relative-to-absolute conversion happens only in fillFromJson.
     */
    public void expireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    /**
     * Void setter that also rebuilds topicList from the given array text.
     */
    public void setTopics(String topicsJson) {
        this.topicsJson = topicsJson;
        this.topicList = parseStringList(topicsJson);
    }

    /**
     * Stores the text in labelsJson and rebuilds labelList from it; null or empty text gives an
     * empty list.
     */
    public void setLabels(String labels) {
        this.labelsJson = labels;
        this.labelList = parseStringList(labels);
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setCommentTotal(int commentTotal) {
        this.commentTotal = commentTotal;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public void setTopFlag(int topFlag) {
        this.topFlag = topFlag;
    }

    /**
     * True only when topFlag is exactly 1.
     */
    public boolean isTop() {
        return topFlag == 1;
    }

    public NewsArticle setGroup(String group) {
        this.group = group;
        return this;
    }

    public NewsArticle setRecommendJson(String recommendJson) {
        this.recommendJson = recommendJson;
        return this;
    }

    public String getRecommendJson() {
        return recommendJson;
    }

    /**
     * Banner text is stored without parsing, unlike setPlayUrl, which also builds a list.
     */
    public NewsArticle setBanner(String banner) {
        this.bannerJson = banner;
        return this;
    }

    /**
     * The single play URL text is also parsed as a JSON array; plain URL text is not valid array
     * text, so the list comes out empty after the parse error is printed.
     */
    public NewsArticle setPlayUrl(String video) {
        this.playUrl = video;
        this.playUrlList = parseStringList(video);
        return this;
    }

    public NewsArticle setCid(String cid) {
        this.cid = cid;
        return this;
    }

    public String getBanner() {
        return bannerJson;
    }


    /**
     * Overwrites this article from a server object and returns this. Keys read with getString must
     * be present, or a JSONException is thrown; the catch below prints it and returns, so fields
     * read before the failing key are already replaced and the rest keep their old values. Keys
     * read with optString become empty strings when missing.
     */
    public NewsArticle fillFromJson(JSONObject obj) {
        try {
            title = obj.getString(StringDecoder.decode(""));
            url = obj.getString(StringDecoder.decode(""));
            imageUrl = obj.getString(StringDecoder.decode(""));
            source = obj.optString(StringDecoder.decode(""));
            time = obj.getString(StringDecoder.decode(""));
            author = obj.getString(StringDecoder.decode(""));
            category = obj.getString(StringDecoder.decode(""));
            bannerJson = obj.optString(StringDecoder.decode(""));
            // Arrays are optional: when one is absent, both its text field and its list keep their
            // previous values instead of being cleared.
            JSONArray imagesArray = obj.optJSONArray(StringDecoder.decode(""));
            if (imagesArray != null) {
                imagesJson = imagesArray.toString();
                imageList = parseStringArray(imagesArray);
            }
            summary = obj.optString(StringDecoder.decode(""));
            tag = obj.optString(StringDecoder.decode(""));
            keywords = obj.getString(StringDecoder.decode(""));
            description = obj.getString(StringDecoder.decode(""));
            JSONArray picturesArray = obj.optJSONArray(StringDecoder.decode(""));
            if (picturesArray != null) {
                pictures = picturesArray.toString();
                pictureList = parseStringArray(picturesArray);
            }
            JSONArray videosArray = obj.optJSONArray(StringDecoder.decode(""));
            if (videosArray != null) {
                videos = videosArray.toString();
                videoList = parseStringArray(videosArray);
            }
            JSONArray audiosArray = obj.optJSONArray(StringDecoder.decode(""));
            if (audiosArray != null) {
                audios = audiosArray.toString();
                audioList = parseStringArray(audiosArray);
            }
            shareUrl = obj.optString(StringDecoder.decode(""));
            commentUrl = obj.optString(StringDecoder.decode(""));
            commentCount = obj.optString(StringDecoder.decode(""));
            pageUrl = obj.optString(StringDecoder.decode(""));
            logo = obj.optString(StringDecoder.decode(""));
            label = obj.optString(StringDecoder.decode(""));
            badge = obj.optString(StringDecoder.decode(""));
            cover = obj.optString(StringDecoder.decode(""));
            extraJson = obj.optString(StringDecoder.decode(""));
            detailJson = obj.optString(StringDecoder.decode(""));
            // String.valueOf turns a missing array into the four-letter text null instead of a
            // Java null, so ratingsJson is not null after this line even when the key is absent.
            ratingsJson = String.valueOf(obj.optJSONArray(StringDecoder.decode("")));
            ratingList = parseStringList(ratingsJson);
            updateTime = obj.optString(StringDecoder.decode(""));

            // Duration arrives as text and is parsed only when not empty; text that is not a whole
            // number makes Long.valueOf throw NumberFormatException, which the JSON catch below
            // does not handle, so it reaches the caller.
            String durationStr = obj.optString(StringDecoder.decode(""));
            if (!TextUtils.isEmpty(durationStr)) {
                duration = Long.valueOf(durationStr);
            }

            status = obj.optInt(StringDecoder.decode(""));
            type = obj.optInt(StringDecoder.decode(""));
            // For type 1 the server sends a relative offset; store it as an absolute time in seconds
            if (type == 1) {
                // Example: with the clock at 5,000,500 ms and an offset of 60, integer division
                // gives 5,000 seconds and expireTime becomes 5,060, dropping the 500 ms remainder.
                expireTime = obj.optLong(StringDecoder.decode("")) + System.currentTimeMillis() / 1000;
            } else {
                // Every other type clears any previous expiry to 0, so reusing an article does not
                // keep an old deadline.
                expireTime = 0;
            }
            JSONArray topics = obj.optJSONArray(StringDecoder.decode(""));
            if (topics != null) {
                topicsJson = topics.toString();
                topicList = parseStringArray(topics);
            }
            JSONArray labels = obj.optJSONArray(StringDecoder.decode(""));
            if (labels != null) {
                labelsJson = labels.toString();
                // Labels are turned back into text and parsed by parseStringList; for an array of
                // strings this gives the same items parseStringArray would.
                labelList = parseStringList(labelsJson);
            }
            shareText = obj.optString(StringDecoder.decode(""));

            playUrl = obj.optString(StringDecoder.decode(""));
            playUrlList = parseStringList(playUrl);
            cid = obj.optString(StringDecoder.decode(""));

            // optInt yields 0 when the key is missing or its value cannot be read as a number, so
            // pageIndex and sortOrder are 0 in those cases.
            pageIndex = obj.optInt(StringDecoder.decode(""), 0);
            sortOrder = obj.optInt(StringDecoder.decode(""), 0);

            ownerName = obj.optString(StringDecoder.decode(""));
            sourceTag = obj.optString(StringDecoder.decode(""));

            keyword = obj.optString(StringDecoder.decode(""));
            channel = obj.optString(StringDecoder.decode(""));

            region = obj.optString(StringDecoder.decode(""));
            subTitle = obj.optString(StringDecoder.decode(""));

            extraTitle = obj.optString(StringDecoder.decode(""));
            videoTitle = obj.optString(StringDecoder.decode(""));

            // The second argument is the value used when the key is missing, matching the fallback
            // the other loaders apply.
            this.scenario = obj.optString(StringDecoder.decode(""), StringDecoder.decode(""));
            this.extraData = obj.optString(StringDecoder.decode(""));
            for (int i = 0; i < TypeResolver.typeRegistry.size(); i++) {
                // TypeResolver picks the extension classes that apply to this JSON object; each
                // one is built with its no-argument constructor, reads its own keys from obj into
                // this article, and is stored in extensions so toContentValues and toJson can call
                // it later.
                ArrayList<Class<? extends Parsable>> types = TypeResolver.resolveFromJson(obj);
                if (types != null && types.size() > 0) {
                    for (Class<? extends Parsable> c : types) {
                        Parsable parsable = c.newInstance();
                        parsable.parseJson(this, obj);
                        if (extensions == null) extensions = new SparseArray<>();
                        extensions.put(parsable.hashCode(), parsable);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    /**
     * Flattens the article into one ContentValues entry per field for inserts and updates. Only
     * the JSON text of list fields is written, not the parsed lists, because the loaders rebuild
     * the lists from that text. fromContentValues and loadFromCursor read these fields back, so a
     * field added here needs a matching read in both of them.
     */
    public ContentValues toContentValues() {
        ContentValues map = new ContentValues();
        map.put(StringDecoder.decode(""), title);
        map.put(StringDecoder.decode(""), url);
        map.put(StringDecoder.decode(""), imageUrl);
        map.put(StringDecoder.decode(""), source);
        map.put(StringDecoder.decode(""), time);
        map.put(StringDecoder.decode(""), author);
        map.put(StringDecoder.decode(""), category);
        map.put(StringDecoder.decode(""), imagesJson);
        map.put(StringDecoder.decode(""), summary);
        map.put(StringDecoder.decode(""), tag);

        map.put(StringDecoder.decode(""), keywords);
        map.put(StringDecoder.decode(""), description);
        map.put(StringDecoder.decode(""), pictures);
        map.put(StringDecoder.decode(""), videos);
        map.put(StringDecoder.decode(""), audios);
        map.put(StringDecoder.decode(""), shareUrl);
        map.put(StringDecoder.decode(""), commentUrl);
        map.put(StringDecoder.decode(""), commentCount);
        map.put(StringDecoder.decode(""), pageUrl);
        map.put(StringDecoder.decode(""), logo);
        map.put(StringDecoder.decode(""), label);
        map.put(StringDecoder.decode(""), badge);
        map.put(StringDecoder.decode(""), cover);
        map.put(StringDecoder.decode(""), extraJson);
        map.put(StringDecoder.decode(""), detailJson);
        map.put(StringDecoder.decode(""), ratingsJson);

        map.put(StringDecoder.decode(""), updateTime);
        // duration, status, type and expireTime go in as numbers, so they use the numeric put
        // overloads rather than text.
        map.put(StringDecoder.decode(""), duration);
        map.put(StringDecoder.decode(""), status);
        map.put(StringDecoder.decode(""), type);
        map.put(StringDecoder.decode(""), expireTime);
        map.put(StringDecoder.decode(""), topicsJson);
        map.put(StringDecoder.decode(""), labelsJson);
        map.put(StringDecoder.decode(""), shareText);
        map.put(StringDecoder.decode(""), playUrl);
        map.put(StringDecoder.decode(""), cid);

        map.put(StringDecoder.decode(""), sortOrder);
        map.put(StringDecoder.decode(""), ownerName);
        map.put(StringDecoder.decode(""), sourceTag);
        map.put(StringDecoder.decode(""), keyword);
        map.put(StringDecoder.decode(""), channel);
        map.put(StringDecoder.decode(""), region);
        map.put(StringDecoder.decode(""), subTitle);
        map.put(StringDecoder.decode(""), extraTitle);
        map.put(StringDecoder.decode(""), videoTitle);

        map.put(StringDecoder.decode(""), readCount);
        map.put(StringDecoder.decode(""), commentTotal);
        map.put(StringDecoder.decode(""), priority);
        map.put(StringDecoder.decode(""), score);
        map.put(StringDecoder.decode(""), viewCount);
        map.put(StringDecoder.decode(""), sourceName);
        map.put(StringDecoder.decode(""), topFlag);
        // group and sourceName can be null; ContentValues stores a null value for them rather than
        // leaving the key out.
        map.put(StringDecoder.decode(""), group);
        map.put(StringDecoder.decode(""), recommendJson);
        map.put(StringDecoder.decode(""), bannerJson);

        map.put(StringDecoder.decode(""), pageIndex);
        map.put(StringDecoder.decode(""), scenario);
        map.put(StringDecoder.decode(""), extraData);

        // Extensions write after the base fields, so an extension that puts a key already used
        // above replaces the base value, since ContentValues keeps one value per key.
        if (extensions != null && extensions.size() > 0) {
            for (int i = 0; i < extensions.size(); i++) {
                Parsable parsable = extensions.valueAt(i);
                parsable.fillValues(this, map);
            }
        }

        return map;
    }

    /**
     * Builds a new article through its setters, so the list fields are reparsed from their stored
     * JSON text; numeric fields go through getAsLong and getAsInteger, which convert stored
     * numbers or numeric text to the wanted type.
     */
    public static NewsArticle fromContentValues(ContentValues mContentValues) {
        NewsArticle article = new NewsArticle();
        article.setTitle(mContentValues.getAsString(StringDecoder.decode("")));
        article.setUrl(mContentValues.getAsString(StringDecoder.decode("")));
        article.setImageUrl(mContentValues.getAsString(StringDecoder.decode("")));
        article.setSource(mContentValues.getAsString(StringDecoder.decode("")));
        article.setTime(mContentValues.getAsString(StringDecoder.decode("")));
        article.setAuthor(mContentValues.getAsString(StringDecoder.decode("")));
        article.setCategory(mContentValues.getAsString(StringDecoder.decode("")));
        article.setImages(mContentValues.getAsString(StringDecoder.decode("")));
        article.setSummary(mContentValues.getAsString(StringDecoder.decode("")));

        article.setTag(mContentValues.getAsString(StringDecoder.decode("")));
        article.setKeywords(mContentValues.getAsString(StringDecoder.decode("")));
        article.setDescription(mContentValues.getAsString(StringDecoder.decode("")));
        article.setPictures(mContentValues.getAsString(StringDecoder.decode("")));
        article.setVideos(mContentValues.getAsString(StringDecoder.decode("")));
        article.setAudios(mContentValues.getAsString(StringDecoder.decode("")));
        article.setShareUrl(mContentValues.getAsString(StringDecoder.decode("")));
        article.setCommentUrl(mContentValues.getAsString(StringDecoder.decode("")));
        article.setCommentCount(mContentValues.getAsString(StringDecoder.decode("")));
        article.setPageUrl(mContentValues.getAsString(StringDecoder.decode("")));
        article.setLogo(mContentValues.getAsString(StringDecoder.decode("")));
        article.setLabel(mContentValues.getAsString(StringDecoder.decode("")));
        article.setBadge(mContentValues.getAsString(StringDecoder.decode("")));
        article.setCover(mContentValues.getAsString(StringDecoder.decode("")));
        article.setExtraJson(mContentValues.getAsString(StringDecoder.decode("")));
        article.setDetailJson(mContentValues.getAsString(StringDecoder.decode("")));
        article.setRatingsJson(mContentValues.getAsString(StringDecoder.decode("")));
        article.setUpdateTime(mContentValues.getAsString(StringDecoder.decode("")));

        // The void setters without a set prefix fill duration, status, type and expireTime;
        // expireTime is taken as stored, with no offset added.
        article.duration(mContentValues.getAsLong(StringDecoder.decode("")));
        article.status(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.type(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.expireTime(mContentValues.getAsLong(StringDecoder.decode("")));

        article.setTopics(mContentValues.getAsString(StringDecoder.decode("")));
        article.setLabels(mContentValues.getAsString(StringDecoder.decode("")));
        article.setShareText(mContentValues.getAsString(StringDecoder.decode("")));
        article.setBanner(mContentValues.getAsString(StringDecoder.decode("")));
        article.setPlayUrl(mContentValues.getAsString(StringDecoder.decode("")));
        article.setCid(mContentValues.getAsString(StringDecoder.decode("")));
        article.setSortOrder(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setOwnerName(mContentValues.getAsString(StringDecoder.decode("")));
        article.setPageIndex(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setSourceTag(mContentValues.getAsString(StringDecoder.decode("")));
        article.setKeyword(mContentValues.getAsString(StringDecoder.decode("")));
        article.setChannel(mContentValues.getAsString(StringDecoder.decode("")));
        article.setRegion(mContentValues.getAsString(StringDecoder.decode("")));
        article.setSubTitle(mContentValues.getAsString(StringDecoder.decode("")));
        article.setExtraTitle(mContentValues.getAsString(StringDecoder.decode("")));
        article.setVideoTitle(mContentValues.getAsString(StringDecoder.decode("")));

        article.setReadCount(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setCommentTotal(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setPriority(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setScore(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setViewCount(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setSourceName(mContentValues.getAsString(StringDecoder.decode("")));
        article.setTopFlag(mContentValues.getAsInteger(StringDecoder.decode("")));
        article.setGroup(mContentValues.getAsString(StringDecoder.decode("")));
        article.setRecommendJson(mContentValues.getAsString(StringDecoder.decode("")));
        // An empty or null stored scenario is replaced by the default scenario text, so the
        // article does not carry an empty scenario.
        final String scenario = mContentValues.getAsString(StringDecoder.decode(""));
        article.setScenario(TextUtils.isEmpty(scenario) ? StringDecoder.decode("") : scenario);
        // extraData has no setter, so the field is assigned directly; this works because the
        // static method is inside the class.
        article.extraData = mContentValues.getAsString(StringDecoder.decode(""));

        for (int i = 0; i < TypeResolver.typeRegistry.size(); i++) {
            // Extension classes are chosen from the ContentValues this time, so the same resolver
            // decides from whichever form the data arrives in; each instance reads its values into
            // the new article and is stored under its hashCode.
            ArrayList<Class<? extends Parsable>> types = TypeResolver.resolveFromValues(mContentValues);
            if (types != null && types.size() > 0) {
                for (Class<? extends Parsable> c : types) {
                    Parsable parsable;
                    try {
                        parsable = c.newInstance();
                    } catch (InstantiationException e) {
                        parsable = null;
                        Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        parsable =  null;
                        Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
                    }
                    parsable.parseValues(article, mContentValues);
                    if (article.extensions == null) article.extensions = new SparseArray<>();
                    article.extensions.put(parsable.hashCode(), parsable);
                }
            }
        }

        return article;
    }

    /**
     * Fills this article from the row the cursor is on now; the caller must move the cursor to a
     * row first. getColumnIndexOrThrow throws IllegalArgumentException for any column missing from
     * the query, so the projection must include every column read here.
     */
    public NewsArticle loadFromCursor(Cursor cursor) {
        title = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        url = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        imageUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        source = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        time = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        author = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        category = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        imagesJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        // Each JSON text column is followed at once by rebuilding its list, so list and text agree
        // after loading.
        imageList = parseStringList(imagesJson);
        summary = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        tag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

        keywords = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        description = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        pictures = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        pictureList = parseStringList(pictures);
        videos = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        videoList = parseStringList(videos);
        audios = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        audioList = parseStringList(audios);
        shareUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        commentUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        commentCount = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        pageUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        logo = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        label = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        badge = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        cover = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        extraJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        detailJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

        ratingsJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        ratingList = parseStringList(ratingsJson);

        updateTime = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        // Numeric columns are read with getLong and getInt; a SQL NULL in one of them reads as 0.
        duration = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        status = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        type = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        expireTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        topicsJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        topicList = parseStringList(topicsJson);
        labelsJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        labelList = parseStringList(labelsJson);
        shareText = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        bannerJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        playUrl = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        playUrlList = parseStringList(playUrl);
        cid = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        sortOrder = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        readCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        commentTotal = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        priority = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        score = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        viewCount = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        sourceName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        topFlag = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        group = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        recommendJson = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        pageIndex = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        ownerName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        sourceTag = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        keyword = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        channel = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        region = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        subTitle = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        extraTitle = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        videoTitle = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        scenario = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));
        // Same empty-scenario fallback as fromContentValues, so rows saved with no scenario load
        // with the default.
        if (TextUtils.isEmpty(scenario)) {
            scenario = StringDecoder.decode("");
        }
        extraData = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode("")));

        for (int i = 0; i < TypeResolver.typeRegistry.size(); i++) {
            // Extension classes are resolved from the cursor row, and each new instance reads its
            // own columns from that row into this article.
            ArrayList<Class<? extends Parsable>> types = TypeResolver.resolveFromCursor(cursor);
            if (types != null && types.size() > 0) {
                for (Class<? extends Parsable> c : types) {
                    Parsable parsable;
                    try {
                        parsable = c.newInstance();
                    } catch (InstantiationException e) {
                        parsable = null;
                        Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
                    } catch (IllegalAccessException e) {
                        parsable = null;
                        Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
                    }
                    parsable.parseCursor(this, cursor);
                    if (extensions == null) extensions = new SparseArray<>();
                    extensions.put(parsable.hashCode(), parsable);
                }
            }
        }

        return this;
    }

    /**
     * Creates the scenario's table, then runs the formatted statement with that table name in both
     * name slots. A SQLiteFullException is logged and swallowed here, and the two helpers catch
     * their own errors, so this method reports no failure to its caller.
     */
    public static void createTable(SQLiteDatabase db, ONewsScenario scenario) {
        try {
            createTableSql(getTableName(scenario), db);
            executeFormatted(db, getTableName(scenario), getTableName(scenario), StringDecoder.decode(""));
        } catch (SQLiteFullException e) {
            Log.e(StringDecoder.decode(""), Log.getStackTraceString(e));
        }
    }

    /**
     * Fills the decoded template with the three arguments in order (table, temp, replace) and runs
     * it; any exception is printed and swallowed, so a bad template or failing SQL goes unnoticed
     * by callers.
     */
    private static void executeFormatted(SQLiteDatabase db, String table, String temp, String replace) {
        try {
            String sql = String.format(StringDecoder.decode(""),
                    table, temp, replace);
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the decoded query and collects the text in column index 1 of each row, skipping two
     * decoded names. On an empty result moveToFirst leaves the cursor after the last row, the loop
     * does not run, and an empty list is returned. The cursor is closed in the finally block even
     * when reading throws.
     */
    private static List<String> queryTableNames(SQLiteDatabase db) {
        Cursor cursor = null;
        List<String> names = new ArrayList<>();
        try {
            String sql = StringDecoder.decode("");
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String name = cursor.getString(1);
                if (!name.equals(StringDecoder.decode("")) && !name.equals(StringDecoder.decode(""))) {
                    names.add(name);
                }
                cursor.moveToNext();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return names;
    }

    /**
     * Builds the CREATE statement for the given table from decoded fragments. The columns it
     * creates must cover every column loadFromCursor reads, or loading rows from this table
     * throws. An SQLException is printed and not rethrown.
     */
    private static void createTableSql(String tableName, SQLiteDatabase db) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("")).append(tableName).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode("")).append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        String sqlString = sb.toString();
        try {
            db.execSQL(sqlString);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops every table reported by queryTableNames whose name starts with TABLE_PREFIX, by
     * appending the name to a decoded statement prefix; tables without the prefix are skipped.
     * Errors from execSQL are not caught here, so one failing drop stops the loop and reaches the
     * caller.
     */
    public static void dropOldTables(SQLiteDatabase db, int currentVersion, int newVersion) {
        for (String tableName : queryTableNames(db)) {
            if (!tableName.startsWith(TABLE_PREFIX)) {
                continue;
            }
            db.execSQL(StringDecoder.decode("") + tableName);
        }
    }

    /**
     * Builds a JSON form of the article for logging and toString. org.json's put with a null value
     * removes the key instead of storing null, so null fields such as group or sourceName are
     * simply absent from the result.
     */
    public JSONObject toJson() {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.decode(""), title);
            obj.put(StringDecoder.decode(""), url);
            obj.put(StringDecoder.decode(""), imageUrl);
            obj.put(StringDecoder.decode(""), source);
            obj.put(StringDecoder.decode(""), time);
            obj.put(StringDecoder.decode(""), author);
            obj.put(StringDecoder.decode(""), category);
            obj.put(StringDecoder.decode(""), imagesJson);
            obj.put(StringDecoder.decode(""), summary);
            obj.put(StringDecoder.decode(""), tag);

            obj.put(StringDecoder.decode(""), keywords);
            obj.put(StringDecoder.decode(""), description);
            obj.put(StringDecoder.decode(""), pictures);
            obj.put(StringDecoder.decode(""), videos);
            obj.put(StringDecoder.decode(""), audios);
            obj.put(StringDecoder.decode(""), shareUrl);
            obj.put(StringDecoder.decode(""), commentUrl);
            obj.put(StringDecoder.decode(""), commentCount);
            obj.put(StringDecoder.decode(""), pageUrl);
            obj.put(StringDecoder.decode(""), logo);
            obj.put(StringDecoder.decode(""), label);
            obj.put(StringDecoder.decode(""), badge);
            obj.put(StringDecoder.decode(""), cover);
            // extraJson is embedded as a nested object rather than a string; text that is not a
            // JSON object makes this constructor throw, the catch below prints the error, and the
            // object is returned without this key and every key after it.
            if (!TextUtils.isEmpty(extraJson)) obj.put(StringDecoder.decode(""), new JSONObject(extraJson));
            obj.put(StringDecoder.decode(""), detailJson);
            obj.put(StringDecoder.decode(""), ratingsJson);

            obj.put(StringDecoder.decode(""), updateTime);
            obj.put(StringDecoder.decode(""), readCount);
            obj.put(StringDecoder.decode(""), commentTotal);
            obj.put(StringDecoder.decode(""), score);
            obj.put(StringDecoder.decode(""), priority);
            obj.put(StringDecoder.decode(""), viewCount);
            obj.put(StringDecoder.decode(""), commentTotal);
            obj.put(StringDecoder.decode(""), duration);
            obj.put(StringDecoder.decode(""), topFlag);
            obj.put(StringDecoder.decode(""), status);
            obj.put(StringDecoder.decode(""), type);
            obj.put(StringDecoder.decode(""), expireTime);
            obj.put(StringDecoder.decode(""), topicsJson);
            obj.put(StringDecoder.decode(""), labelsJson);
            obj.put(StringDecoder.decode(""), group);
            obj.put(StringDecoder.decode(""), shareText);
            obj.put(StringDecoder.decode(""), recommendJson);
            obj.put(StringDecoder.decode(""), bannerJson);
            obj.put(StringDecoder.decode(""), playUrl);
            obj.put(StringDecoder.decode(""), cid);

            obj.put(StringDecoder.decode(""), pageIndex);
            obj.put(StringDecoder.decode(""), sortOrder);
            obj.put(StringDecoder.decode(""), ownerName);
            obj.put(StringDecoder.decode(""), sourceTag);
            obj.put(StringDecoder.decode(""), keyword);
            obj.put(StringDecoder.decode(""), channel);
            obj.put(StringDecoder.decode(""), region);
            obj.put(StringDecoder.decode(""), subTitle);
            obj.put(StringDecoder.decode(""), extraTitle);
            obj.put(StringDecoder.decode(""), videoTitle);
            obj.put(StringDecoder.decode(""), scenario);
            // extraData is embedded as a nested object in the same way, and only when not empty;
            // invalid text stops the build here, so the extension keys below are left out.
            if (!TextUtils.isEmpty(extraData)) obj.put(StringDecoder.decode(""), new JSONObject(extraData));
            if (extensions != null && extensions.size() > 0) {
                // Each extension adds its own keys to the same object and can replace a key
                // written above.
                for (int i = 0; i < extensions.size(); i++) {
                    Parsable parsable = extensions.valueAt(i);
                    parsable.fillJson(this, obj);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Each call builds a new JSON object from scratch, so the text reflects the current field
     * values; invalid extra JSON gives a shortened text instead of an exception.
     */
    @Override
    public String toString() {
        return toJson().toString();
    }

    /**
     * Flag 0 formats viewCount and title through the decoded template, in that order; every other
     * flag, including negative ones, returns the full JSON text from toString.
     */
    public String formatDisplay(int flag) {
        StringBuilder builder = new StringBuilder();
        switch (flag) {
            case 0:
                builder.append(String.format(StringDecoder.decode(""), viewCount, title));
                break;
            default:
                builder.append(toString());
                break;
        }
        return builder.toString();
    }

    /**
     * Copies the array's items as strings into a new list. A null or empty array gives an empty
     * list rather than null, and a JSONException stops the loop and returns the items added before
     * it.
     */
    public static ArrayList<String> parseStringArray(JSONArray jsonArray) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (jsonArray == null) {
            return arrayList;
        }
        try {
            if (jsonArray.length() == 0) {
                return arrayList;
            }
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                String item = jsonArray.getString(i);
                arrayList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Parses JSON array text into a new list of strings. Null or empty text, text equal to one
     * decoded constant, and text that is not valid array JSON all give an empty list, the last
     * after its parse error is printed. Example: the text ["x","y"] gives a list of x then y.
     */
    public static ArrayList<String> parseStringList(String json) {
        ArrayList<String> arrayList = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return arrayList;
        }
        if (StringDecoder.decode("").equals(json)) {
            return arrayList;
        }
        try {
            JSONArray jsonArray = new JSONArray(json);
            if (jsonArray.length() == 0) {
                return arrayList;
            }
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                String item = jsonArray.getString(i);
                arrayList.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Returns the data object held by the article.
     */
    public Object getData() {
        return data;
    }
}
