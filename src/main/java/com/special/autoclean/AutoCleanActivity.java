/*
 * Screen for the automatic-cleaning feature. It picks a state view from the launch extra and the
 * VIP check, shows stored clean records in a vertical list, and sends the user to the system
 * auto-start settings. applyState reads the records, sets visibility and texts, and keeps the
 * auto_clean_statue_end preference in step with the chosen state. Records are filtered on a new
 * thread and given to the adapter back on the UI thread. Returning from the settings screen shows
 * a permission-result dialog once, and its callback clears that flag and reapplies the VIP state.
 */
package com.special.autoclean;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cleanmaster.security.accessibilitysuper.util.StartActivityUtils;
import com.special.autoclean.adapter.AutoCleanRecyclerViewAdapter;
import com.special.autoclean.data.CleanRecordRepository;
import com.special.autoclean.model.AutoCleanChecker;
import com.special.autoclean.model.CleanRecord;
import com.special.autoclean.report.AutoCleanStats;
import com.special.autoclean.ui.PermissionResultDialogFragment;
import com.special.common.prefs.SharedPrefsHelper;
import com.special.common.vip.VipManager;
import com.special.utils.LogUtil;

import java.util.List;

public class AutoCleanActivity extends AppCompatActivity {
    /**
     * Used for non-VIP users, and as the fallback when the launch intent carries no "status"
     * extra.
     */
    private final int STATE_DEFAULT = 1;
    // 已经清理完毕
    private final int STATE_CLEANED = 2;
    // 首次清理
    private final int STATE_FIRST_CLEAN = 3;
    private boolean defaultFlag = true;
    private Context context;
    private TextView titleView;
    private TextView subtitleView;
    private TextView recordCountView;
    private Button startButton;
    private ImageView stateIcon;
    private LinearLayout cleanStateLayout;
    private LinearLayout notVipLayout;
    private String emptyText = "";
    private RecyclerView recyclerView;
    private ViewGroup rootView;
    /**
     * Read from the "status" extra in onCreate; only STATE_FIRST_CLEAN changes the flow there.
     */
    private int status;
    private AutoCleanRecyclerViewAdapter recordAdapter;
    private int adapterMode;
    // 权限跳转弹框
    private PermissionResultDialogFragment permissionDialog;
    // 权限跳转弹框只展示一次。
    private boolean permissionDialogShown = false;

    /**
     * Callers pass one of the STATE_* values, which onCreate reads back under the same "status"
     * key.
     */
    public static void start(Context context, int state) {
        Intent intent = new Intent(context, AutoCleanActivity.class);
        intent.putExtra("status", state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_automatic_cleaning_layout);
        context = this;
        status = getIntent().getIntExtra("status", STATE_DEFAULT);

        initViews();
        initRecyclerView();
        // Non-VIP users get STATE_DEFAULT and VIP users get STATE_CLEANED. The first-clean check
        // then applies a second state on top. For example, a VIP user opened with status 3 first
        // has the preference flag set to true and the state layout hidden, then has the flag set
        // to false and the layout shown again.
        showStateView(!VipManager.getInstance().isVip());
        if (status == STATE_FIRST_CLEAN) applyState(STATE_FIRST_CLEAN);

        permissionDialog = new PermissionResultDialogFragment();
        // After the dialog's callback runs, the state view is recomputed from the current VIP
        // status.
        permissionDialog.setCallback(this::refreshPermissionState);
        AutoCleanStats.report((byte) 1);

    }

    private void refreshPermissionState() {
        // Clearing the flag lets the next return from the auto-start settings show the dialog
        // again.
        permissionDialogShown = false;
        showStateView(!VipManager.getInstance().isVip());

    }


    private void initViews() {
        rootView = findViewById(R.id.root_view);
        cleanStateLayout = findViewById(R.id.ll_auto_clean_state);
        notVipLayout = findViewById(R.id.ll_auto_clean_state_not_vip);
        stateIcon = findViewById(R.id.auto_clean_state_icon);
        recordCountView = findViewById(R.id.tv_num);
        titleView = findViewById(R.id.auto_clean_state_title);
        subtitleView = findViewById(R.id.auto_clean_state_subtitle);
        startButton = findViewById(R.id.auto_clean_start_btn);

        startButton.setOnClickListener(this::onStartButtonClick);
    }

    // 点击允许自动清理按钮
    private void onStartButtonClick(View view) {
        AutoCleanStats.report((byte) 1);
        // 跳转系统自启动管理页面
        StartActivityUtils.startToAutoStartSetting(this);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rv_cleaning_records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // 设置的是纵向列表（单列）
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // 关联Layout和Recyclerview
        recyclerView.setLayoutManager(layoutManager);

        // 创建一个新的适配器实例
        recordAdapter = new AutoCleanRecyclerViewAdapter(this, adapterMode);
        recyclerView.setAdapter(recordAdapter);
    }

    /**
     * Sets the layout's visibility, and applyState then sets the same layout again for the chosen
     * state.
     */
    private void showStateView(boolean state) {
        if (state) {
            cleanStateLayout.setVisibility(View.VISIBLE);
            applyState(STATE_DEFAULT);
        } else {
            cleanStateLayout.setVisibility(View.GONE);
            applyState(STATE_CLEANED);
        }
    }

    // 返回键
    public void onClickBack(View view) {
        // 关闭当前活动并返回到之前的活动 或主屏幕。
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug("demouser", "onNewIntent" + intent);
    }

    @SuppressLint("StringFormatMatches")
    // 按状态切换页面视图，并加载清理记录
    private void applyState(int state) {
        // Records are read once before the switch; the first-clean case does not load them into
        // the list.
        List<CleanRecord> records = CleanRecordRepository.getRecords();
        switch (state) {
            case STATE_DEFAULT:
                // 加载清理记录
                loadRecordsAsync(records);
                cleanStateLayout.setVisibility(View.VISIBLE);
                notVipLayout.setVisibility(View.GONE);
                titleView.setText(context.getResources().getString(R.string.auto_cleaning_default_title));
                subtitleView.setText(context.getResources().getString(R.string.auto_cleaning_default_content));
                stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.auto_cleaning_default));
                startButton.setVisibility(View.VISIBLE);
                SharedPrefsHelper.putBoolean("auto_clean_statue_end", false);
                break;
            case STATE_CLEANED:
                // 配置：持久化存储一个键值对，表示自动清理的状态。true意味着清理已经结束。
                SharedPrefsHelper.putBoolean("auto_clean_statue_end", true);
                // 检索：读取键值对 auto_clean_enter_from_try_user 的值，没有值时为false。这个标志位指示用户是否进入尝试使用。
                boolean isEnterFromTryUser = SharedPrefsHelper.getBoolean("auto_clean_enter_from_try_user", false);
                // 读取 auto_clean_clean_end_time 的长整型值，用于记录清理结束的时间。
                long cleanEndTime = SharedPrefsHelper.getLong("auto_clean_clean_end_time", 0);
                // 用户合格、从试用进入且尚未记录结束时间时，写入当前系统时间作为清理结束的时间。
                if (AutoCleanChecker.isEligible() && isEnterFromTryUser && cleanEndTime == 0) {
                    // 配置：当前系统时间写入键值对
                    SharedPrefsHelper.putLong("auto_clean_clean_end_time", System.currentTimeMillis());
                }

                // 加载记录&更新UI
                cleanStateLayout.setVisibility(View.GONE);
                notVipLayout.setVisibility(View.GONE);
                loadRecordsAsync(records);
                break;
            case STATE_FIRST_CLEAN:
                cleanStateLayout.setVisibility(View.VISIBLE);
                notVipLayout.setVisibility(View.GONE);
                titleView.setText(context.getResources().getString(R.string.auto_cleaning_title));
                stateIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.auto_cleaning_firstclean));
                startButton.setVisibility(View.GONE);
                SharedPrefsHelper.putBoolean("auto_clean_statue_end", false);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.info("onActivityResult request code = " + requestCode);

        // Only the result of the auto-start settings request is handled here.
        if (requestCode == StartActivityUtils.REQUEST_AUTO_START) {
            try {
                // The flag is set before show, so a second result does not open the dialog again.
                // The catch keeps the activity running if show throws, for example after its state
                // has been saved.
                if (permissionDialog != null && !permissionDialogShown) {
                    permissionDialogShown = true;
                    permissionDialog.show(getSupportFragmentManager(), "PermissionResultDialogFragment");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadRecordsAsync(List<CleanRecord> records) {
        // Each call starts its own thread, so the filtering in updateRecords never runs on the UI
        // thread.
        new Thread(() -> updateRecords(records)).start();
    }

    private void updateRecords(List records) {
        List filteredRecords = CleanRecordRepository.filterRecords(records);
        CleanRecord lastRecord = records.isEmpty() ? null : (CleanRecord) records.get(records.size() - 1);
        CleanRecord secondLastRecord = null;
        if (records.size() >= 2) {
            secondLastRecord = (CleanRecord) records.get(records.size() - 2);
        }
        // The list is only updated when filtering leaves at least one record; an empty or null
        // result leaves the list as it was.
        if (filteredRecords != null && !filteredRecords.isEmpty()) {
            runOnUiThread(() -> showRecords(records, filteredRecords));
        }
    }

    private void showRecords(List records, List filteredRecords) {
        // The adapter receives both the full list and the filtered list, and the filtered items
        // are passed with a null second argument.
        recordAdapter.setRecords(records);
        recordAdapter.setItems(filteredRecords, null);
        // The list is made visible only after the adapter has its data.
        recyclerView.setVisibility(View.VISIBLE);
    }
}
