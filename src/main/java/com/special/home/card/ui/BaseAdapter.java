/*
 * Adapts a list of ListItemCard into RecyclerView rows using three layouts: footer, header, and
 * one shared item layout for every other type. getItemViewType returns each card's list-item type.
 * onCreateViewHolder inflates the matching layout. onBindViewHolder dispatches by holder class to
 * bindItem, bindFootView or bindHeaderView. Item and footer clicks go to the optional
 * MineItemListener, and header buttons open pages through HomeRouter. The items list is held by
 * reference and is shared with whatever else the caller passes it to.
 */
package com.special.home.card.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.special.home.R;
import com.special.home.card.MainListFootViewHolder;
import com.special.home.card.MainListHeaderViewHolder;
import com.special.home.card.MainListItemViewHolder;
import com.special.home.card.annotation.MainListItemType;
import com.special.home.card.annotation.MainListItemUiStyle;
import com.special.home.card.MineItemListener;
import com.special.home.card.item.ListItemCard;
import com.special.home.report.SimpleReport;
import com.special.home.provider.HomeRouter;

import java.util.List;

public class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ListItemCard> items;
    private Activity activity;
    /**
     * Channel values in Color.argb order (alpha, red, green, blue), with alpha 255 fully opaque;
     * getColor builds the icon tint from these or from ACTIVE_COLORS.
     */
    public static final int[] INACTIVE_COLORS = new int[]{255, 53, 71, 107};
    public static final int[] ACTIVE_COLORS = new int[]{255, 242, 123, 55};

    /**
     * Optional; every use checks it for null, so leaving it unset means item clicks reach only the
     * card and footer clicks do nothing.
     */
    public MineItemListener listener;

    public void setListener(MineItemListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept by reference, not copied, so the caller's later edits appear on the next
     * bind once the adapter is notified.
     */
    public BaseAdapter(Activity activity, List<ListItemCard> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * viewType comes from getItemViewType. Any value other than FOOTER or HEADER, including GRID,
     * NORMAL or super's default, gets the shared item layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 类型2为底部, 类型3为头部
        if (viewType == MainListItemType.FOOTER) {
            // attachToRoot is false because RecyclerView attaches the view itself, while passing
            // parent still applies its layout params.
            View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_main_list_foot, parent, false);
            return new MainListFootViewHolder(view);
        } else if (viewType == MainListItemType.HEADER) {
            View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_main_list_header, parent, false);
            return new MainListHeaderViewHolder(view);
        } else {
            // 其他item类型都是一样的, 所以不需设置差异
            View view = LayoutInflater.from(this.activity).inflate(R.layout.layout_main_list_item, parent, false);
            return new MainListItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // No data means nothing to bind; the holder keeps whatever it last showed.
        if (items == null || items.isEmpty()) {
            return;
        }
        final ListItemCard item = items.get(position);

        if (item == null) {
            return;
        }

        // Item holders bind only NORMAL cards, so a GRID card placed in the shared item layout is
        // left unbound here.
        if (holder instanceof MainListItemViewHolder) {// 绑定普通item数据(类型1)
            if (item.getListItemType() == MainListItemType.NORMAL) {
                bindItem(position, (MainListItemViewHolder) holder, item);
            }
        } else if (holder instanceof MainListFootViewHolder) {// 绑定Item Foot数据
            bindFootView((MainListFootViewHolder) holder);
        } else if (holder instanceof MainListHeaderViewHolder) {// 绑定Item Header数据
            bindHeaderView((MainListHeaderViewHolder) holder, item);
        }

    }

    /**
     * 该功能的UI界面更新方法
     */
    private void bindItem(final int position, final MainListItemViewHolder holder, final ListItemCard item) {

        // The card is refreshed before any of its values are read below.
        item.refresh();

        // 顶部 / 中部 /比布的background设置
        RelativeLayout itemLayout = holder.itemLayout;
        setItemBackground(itemLayout,item,position);

        // 图标设置
        int iconId = item.getIcon();
        // A zero id or an empty title or subtitle is skipped, so a recycled holder keeps the
        // previous row's icon or text.
        if (iconId != 0) {
            Drawable drawable = ContextCompat.getDrawable(this.activity, iconId);
            holder.icon.setImageDrawable(drawable);
        }

        // 标题设置
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            holder.title.setText(title);
        }
        // 标题颜色设置
        int titleColorId = item.getTitleColor();
        if (titleColorId != 0) {
            holder.title.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), titleColorId, null));
        }

        // 副标题文本设置
        String subtitle = item.getSubtitle();
        if (!TextUtils.isEmpty(subtitle)) {
            holder.subtitle.setText(subtitle);
        }


        // 副标题颜色和按钮
        boolean isSubtitleChanged = item.isSubtitleChanged();
        // One flag drives four things together: icon active state, subtitle color, button
        // background and, below, the icon tint from getColor.
        holder.setIconActive(isSubtitleChanged);
        if (isSubtitleChanged) {
            holder.subtitle.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), R.color.color_f27b37, null));
            holder.button.setBackground(ResourcesCompat.getDrawable(this.activity.getResources(), R.drawable.bg_main_list_item_right_red_btn_new, null));
        } else {
            holder.subtitle.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), R.color.color_adafb6, null));
            holder.button.setBackground(ResourcesCompat.getDrawable(this.activity.getResources(), R.drawable.bg_main_list_item_right_btn_new, null));
        }

        // 按钮文本颜色 , 图片color 类型设置
        holder.buttonText.setTextColor(ResourcesCompat.getColor(this.activity.getResources(), R.color.white, null));
        // SRC_ATOP paints the tint only over the icon's opaque pixels, so the icon keeps its
        // shape.
        holder.icon.setColorFilter(getColor(isSubtitleChanged), PorterDuff.Mode.SRC_ATOP);

        // 按钮文本设置
        String buttonText = item.getButtonText();
        if (!TextUtils.isEmpty(buttonText)) {
            holder.buttonText.setText(buttonText);
        }


        holder.setHidden(item.isHidden());

        //判断是否可点击
        holder.setEnabled(item.isEnabled());

        // Runs after the flag-based background so that a nonzero card background overrides the red
        // or grey button.
        int buttonBackground = item.getButtonBackground();
        if (buttonBackground != 0) {
            holder.button.setBackground(ResourcesCompat.getDrawable(this.activity.getResources(), buttonBackground, null));
        }

        // 按钮文字不可点击
        holder.buttonText.setClickable(false);

        // item点击事件监听
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If the listener's onItemLongClick(position) returns true, the click is consumed
                // and neither the card nor onItemClick sees it. Otherwise the card's onClick runs
                // first, then onItemClick. With no listener, only the card handles it. position is
                // the value captured at bind time.
                boolean hasOnItemLongClick = false;
                if (listener != null) {
                    hasOnItemLongClick = listener.onItemLongClick(position);
                    if (!hasOnItemLongClick) {
                        item.onClick(activity, holder.itemLayout);
                    }
                } else {
                    item.onClick(activity, holder.itemLayout);
                }

                if (listener != null && !hasOnItemLongClick) {
                    listener.onItemClick(holder.itemLayout, position);
                }
            }
        });

        // A card not marked dirty gets onRefresh after binding; header cards follow the same rule
        // in bindHeaderView.
        if (!item.isDirty()) {
            item.onRefresh();
        }
    }

    /**
     * true gives argb(255, 242, 123, 55) and false gives argb(255, 53, 71, 107); both are opaque.
     */
    public int getColor(boolean flag) {
        int color;
        if (flag) {
            color = Color.argb(ACTIVE_COLORS[0], ACTIVE_COLORS[1], ACTIVE_COLORS[2], ACTIVE_COLORS[3]);
        } else {
            color = Color.argb(INACTIVE_COLORS[0], INACTIVE_COLORS[1], INACTIVE_COLORS[2], INACTIVE_COLORS[3]);
        }
        return color;
    }

    /**
     * Only swaps the reference. The caller must notify the adapter to redraw, and a
     * GridSpanSizeLookUp built on the old list keeps reading that old list.
     */
    public void setItems(List<ListItemCard> items) {
        this.items = items;
    }

    /**
     * 这里是底部的设置入口方法
     */
    private void bindFootView(MainListFootViewHolder holder) {

        // Footer buttons only forward to the listener, so without one these clicks have no effect.
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMoreClick();
                }
            }
        });
        holder.refreshView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //按下刷新按钮需要刷新数据使用
                    listener.onRefresh();
                }
            }
        });
    }

    /**
     * Each header button opens a page through HomeRouter and then sends a report with fixed byte
     * codes: 17 for the first button, 18 for the second, both with 2.
     */
    private void bindHeaderView(MainListHeaderViewHolder holder, ListItemCard item) {
        holder.firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeRouter.getInstance().openWifiPageLevelTwo();
                SimpleReport.send((byte) 17, (byte) 2);

            }
        });
        holder.secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeRouter.getInstance().openWifiPageLevelOne();
                SimpleReport.send((byte) 18, (byte) 2);
            }
        });
        if(!item.isDirty()){
            item.onRefresh();
        }
    }

    //itemlayout背景设置, 1:顶部 3:底部 2:中部
    private void setItemBackground(RelativeLayout itemLayout, ListItemCard item, int position) {
        // A style other than TOP, BOTTOM or CENTER leaves the background untouched, so a recycled
        // view keeps the previous row's background.
        int uiStyle = item.getUiStyle();
        if (uiStyle == MainListItemUiStyle.TOP) {
            itemLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.bg_main_list_item_top));
        } else if (uiStyle == MainListItemUiStyle.BOTTOM) {
            itemLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.bg_main_list_item_bottom));
        } else if (uiStyle == MainListItemUiStyle.CENTER) {
            itemLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.bg_main_list_item_center));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Falls back to super's default type when there is no data.
        if (items == null || items.isEmpty()) {
            return super.getItemViewType(position);
        }

        // The card's list-item type doubles as the view type, so onCreateViewHolder and
        // GridSpanSizeLookUp both key on the same value.
        ListItemCard item = items.get(position);
        return item.getListItemType();
    }
}
