/*
 * Feeds a RecyclerView from a list of MotionInfoBean rows, where each bean's getType() picks one
 * of seven row layouts in onCreateViewHolder. onBindViewHolder fills the holder from the bean and
 * attaches a fresh listener object that keeps the adapter, the holder and the bound position.
 * Those listeners report back through mOnItemClickListener, and the throttled ones share
 * lastClickTime. Binding also records the two draw switches' state in wakeupDrawOn and
 * fingerJointDrawOn, which single-line arrow rows bound later read to decide whether they are
 * enabled.
 */
package com.hihonor.motionsettings.tutorial;

import helper.LogMessageBuilder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.motionservice.R;
import com.hihonor.motionsettings.MotionLog;
import com.hihonor.motionsettings.fragment.MotionInfoBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MotionAdapter extends RecyclerView.Adapter {
    /**
     * Shared by the click listeners, which log dropped clicks under it.
     */
    static final String TAG = "MotionAdapter";
    /**
     * Receiver for every row callback; the listeners call it without a null check, so it must be
     * set before any row can be tapped or toggled.
     */
    OnItemClickListener mOnItemClickListener;
    /**
     * Time in ms of the last click accepted by either throttled listener; starting at 0 lets the
     * first click through.
     */
    long lastClickTime = 0;
    /**
     * The constructor stores the caller's list here by reference, so addItem, addItems and
     * setItems change that same list.
     */
    private List items = new ArrayList(10);
    /**
     * Last enabled state seen for the item_wakeup_draw_switch row; false until that row has been
     * bound.
     */
    private boolean wakeupDrawOn = false;
    /**
     * Last enabled state seen for the item_finger_joint_draw_switch row; false until that row has
     * been bound.
     */
    private boolean fingerJointDrawOn = false;
    /**
     * Single-line arrow rows with these keys are always enabled. All others are enabled only while
     * one of the two draw switches is on.
     */
    private String[] alwaysEnabledKeys = new String[]{"motion_finger_joint_about", "edge_volume_tutorial", "item_swing_tutorial_slide", "item_swing_tutorial_grab", "item_swing_tutorial_pressure", "motion_voice_assistant", "item_space_sliding_switch", "item_grab_screen_capture_switch", "item_space_pressure_switch"};

    /**
     * Keeps the given list without copying it; a null list makes getItemCount throw.
     */
    public MotionAdapter(List items) {
        this.items = items;
    }

    /**
     * Returns the bean's getType(), or -1 for a position outside 0..getItemCount()-1; -1 matches
     * no case in onCreateViewHolder, so such a position gets a null holder.
     */
    private int getViewTypeAt(int position) {
        if (position >= 0 && position < getItemCount()) {
            return ((MotionInfoBean) this.items.get(position)).getType();
        }
        return -1;
    }

    /**
     * Inflates a standalone spacer view with no parent and returns it. Besides the view, its
     * lasting effect is that a draw switch key at this position updates wakeupDrawOn or
     * fingerJointDrawOn, which later single-line arrow binds read.
     */
    public View createView(int position, Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.hwsubheader_spliter, null, false);
        RecyclerView.ViewHolder holder = new SpacerViewHolder(this, view);
        MotionInfoBean info = (MotionInfoBean) this.items.get(position);
        if ("item_wakeup_draw_switch".equals(info.getKey())) {
            this.wakeupDrawOn = info.isEnabled();
        }
        if ("item_finger_joint_draw_switch".equals(info.getKey())) {
            this.fingerJointDrawOn = info.isEnabled();
        }
        // The holder here is always a spacer, so none of the typed branches below apply.
        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            switchViewHolder.title.setText(info.getTitle());
            switchViewHolder.switchButton.setOnCheckedChangeListener(null);
            switchViewHolder.switchButton.setChecked(info.isEnabled());
            if (position == getItemCount() - 1) {
                switchViewHolder.divider.setVisibility(View.GONE);
            } else {
                switchViewHolder.divider.setVisibility(!info.isChecked() ? View.VISIBLE : View.GONE);
            }
            switchViewHolder.switchButton.setOnCheckedChangeListener(new SingleLineSwitchListener(this, holder, position));
        }
        if (holder instanceof TwoLineArrowViewHolder) {
            TwoLineArrowViewHolder twoLineArrowViewHolder = (TwoLineArrowViewHolder) holder;
            twoLineArrowViewHolder.container.setOnClickListener(new TwoLineArrowClickListener(this, holder, position));
            twoLineArrowViewHolder.title.setText(info.getTitle());
            twoLineArrowViewHolder.summary.setText(info.getDescription());
            twoLineArrowViewHolder.divider.setVisibility(!info.isChecked() ? View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(info.getSummary())) {
                twoLineArrowViewHolder.subtitle.setVisibility(View.VISIBLE);
                twoLineArrowViewHolder.subtitle.setText(info.getSummary());
            } else {
                twoLineArrowViewHolder.subtitle.setVisibility(View.GONE);
            }
        }
        if (holder instanceof TwoLineSwitchViewHolder) {
            TwoLineSwitchViewHolder twoLineSwitchViewHolder = (TwoLineSwitchViewHolder) holder;
            if (position == getItemCount() - 1) {
                twoLineSwitchViewHolder.divider.setVisibility(View.GONE);
            }
            twoLineSwitchViewHolder.title.setText(info.getTitle());
            twoLineSwitchViewHolder.summary.setText(info.getDescription());
            twoLineSwitchViewHolder.switchButton.setChecked(info.isEnabled());
            twoLineSwitchViewHolder.switchButton.setOnCheckedChangeListener(new TwoLineSwitchListener(this, holder, position));
        }
        if (holder instanceof SingleLineArrowViewHolder) {
            SingleLineArrowViewHolder singleLineArrowViewHolder = (SingleLineArrowViewHolder) holder;
            singleLineArrowViewHolder.titleText.setText(info.getTitle());
            singleLineArrowViewHolder.subtitle.setText(info.getSummary());
            singleLineArrowViewHolder.container.setOnClickListener(new ThrottledClickListener(this, holder, position));
            if (position == getItemCount() - 1) {
                singleLineArrowViewHolder.divider.setVisibility(View.GONE);
            }
            if (info.getKey().equals("item_space_pressure_switch")) {
                singleLineArrowViewHolder.divider.setVisibility(View.GONE);
            }
            if (!Arrays.asList(this.alwaysEnabledKeys).contains(info.getKey())) {
                if (this.fingerJointDrawOn || this.wakeupDrawOn) {
                    singleLineArrowViewHolder.container.setEnabled(true);
                    singleLineArrowViewHolder.titleText.setEnabled(true);
                    singleLineArrowViewHolder.subtitle.setEnabled(true);
                } else {
                    singleLineArrowViewHolder.container.setEnabled(false);
                    singleLineArrowViewHolder.titleText.setEnabled(false);
                    singleLineArrowViewHolder.subtitle.setEnabled(false);
                }
            }
        }
        if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            radioViewHolder.title.setText(info.getTitle());
            radioViewHolder.radioButton.setChecked(info.isEnabled());
            if ("item_edge_volume_position_right".equals(info.getKey())) {
                radioViewHolder.divider.setVisibility(View.GONE);
            }
            radioViewHolder.radioButton.setOnClickListener(new RadioClickListener(this, holder, position));
        }
        if (holder instanceof SubheaderViewHolder) {
            ((SubheaderViewHolder) holder).titleView.setText(info.getTitle());
        }
        return view;
    }

    /**
     * Resolves the bean at position, updates the draw flags when the bean is one of the two draw
     * switches, then runs the branch matching the holder's class. Each branch that has a divider
     * sets its visibility in both directions, so a recycled holder does not keep a state from its
     * earlier row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MotionInfoBean info = (MotionInfoBean) this.items.get(position);
        // Flags follow bind order: if a single-line arrow row binds before the draw switch row,
        // for example on the first layout, it uses the earlier value (false at first) and stays
        // disabled until it is bound again.
        if ("item_wakeup_draw_switch".equals(info.getKey())) {
            this.wakeupDrawOn = info.isEnabled();
        }
        if ("item_finger_joint_draw_switch".equals(info.getKey())) {
            this.fingerJointDrawOn = info.isEnabled();
        }
        if (holder instanceof SwitchViewHolder) {
            SwitchViewHolder switchViewHolder = (SwitchViewHolder) holder;
            switchViewHolder.title.setText(info.getTitle());
            // setChecked calls any attached OnCheckedChangeListener, so the listener is removed
            // before the bound state is applied.
            switchViewHolder.switchButton.setOnCheckedChangeListener(null);
            switchViewHolder.switchButton.setChecked(info.isEnabled());
            // The last row never shows a divider. Other rows show it only while the item is not
            // checked.
            if (position == getItemCount() - 1) {
                switchViewHolder.divider.setVisibility(View.GONE);
            } else {
                switchViewHolder.divider.setVisibility(!info.isChecked() ? View.VISIBLE : View.GONE);
            }
            // A new listener is made on every bind and keeps this bind's holder and position.
            switchViewHolder.switchButton.setOnCheckedChangeListener(new SingleLineSwitchListener(this, holder, position));
        }
        if (holder instanceof TwoLineArrowViewHolder) {
            TwoLineArrowViewHolder twoLineArrowViewHolder = (TwoLineArrowViewHolder) holder;
            // Clicks go through TwoLineArrowClickListener, which drops taps within 500 ms of the
            // last accepted throttled tap in this adapter.
            twoLineArrowViewHolder.container.setOnClickListener(new TwoLineArrowClickListener(this, holder, position));
            twoLineArrowViewHolder.title.setText(info.getTitle());
            twoLineArrowViewHolder.summary.setText(info.getDescription());
            // The divider shows only while the item is not checked.
            twoLineArrowViewHolder.divider.setVisibility(!info.isChecked() ? View.VISIBLE : View.GONE);
            // TextUtils.isEmpty treats null and "" alike, so both hide the subtitle.
            if (!TextUtils.isEmpty(info.getSummary())) {
                twoLineArrowViewHolder.subtitle.setVisibility(View.VISIBLE);
                twoLineArrowViewHolder.subtitle.setText(info.getSummary());
            } else {
                twoLineArrowViewHolder.subtitle.setVisibility(View.GONE);
            }
        }
        if (holder instanceof TwoLineSwitchViewHolder) {
            TwoLineSwitchViewHolder twoLineSwitchViewHolder = (TwoLineSwitchViewHolder) holder;
            if (position == getItemCount() - 1) {
                twoLineSwitchViewHolder.divider.setVisibility(View.GONE);
            } else {
                twoLineSwitchViewHolder.divider.setVisibility(View.VISIBLE);
            }
            twoLineSwitchViewHolder.title.setText(info.getTitle());
            twoLineSwitchViewHolder.summary.setText(info.getDescription());
            // As for the single-line switch, the old listener is cleared first so a recycled
            // holder does not report this row's state with its old position.
            twoLineSwitchViewHolder.switchButton.setOnCheckedChangeListener(null);
            twoLineSwitchViewHolder.switchButton.setChecked(info.isEnabled());
            twoLineSwitchViewHolder.switchButton.setOnCheckedChangeListener(new TwoLineSwitchListener(this, holder, position));
        }
        if (holder instanceof SingleLineArrowViewHolder) {
            SingleLineArrowViewHolder singleLineArrowViewHolder = (SingleLineArrowViewHolder) holder;
            singleLineArrowViewHolder.titleText.setText(info.getTitle());
            singleLineArrowViewHolder.subtitle.setText(info.getSummary());
            // Throttled: taps within 500 ms of the last accepted throttled tap anywhere in this
            // adapter are dropped.
            singleLineArrowViewHolder.container.setOnClickListener(new ThrottledClickListener(this, holder, position));
            // Visibility is set in both branches because a recycled holder may still carry GONE
            // from a last-row bind.
            if (position == getItemCount() - 1) {
                singleLineArrowViewHolder.divider.setVisibility(View.GONE);
            } else {
                singleLineArrowViewHolder.divider.setVisibility(View.VISIBLE);
            }
            // This key hides its divider at any position, overriding the choice just made.
            if (info.getKey().equals("item_space_pressure_switch")) {
                singleLineArrowViewHolder.divider.setVisibility(View.GONE);
            }
            // Keys inside alwaysEnabledKeys are enabled, also on a holder that a disabled row used
            // before. Keys outside follow the draw flags as last recorded.
            if (Arrays.asList(this.alwaysEnabledKeys).contains(info.getKey())
                    || this.fingerJointDrawOn || this.wakeupDrawOn) {
                singleLineArrowViewHolder.container.setEnabled(true);
                singleLineArrowViewHolder.titleText.setEnabled(true);
                singleLineArrowViewHolder.subtitle.setEnabled(true);
            } else {
                singleLineArrowViewHolder.container.setEnabled(false);
                singleLineArrowViewHolder.titleText.setEnabled(false);
                singleLineArrowViewHolder.subtitle.setEnabled(false);
            }
        }
        if (holder instanceof RadioViewHolder) {
            RadioViewHolder radioViewHolder = (RadioViewHolder) holder;
            radioViewHolder.title.setText(info.getTitle());
            // setChecked does not invoke an OnClickListener, so unlike the switch rows no listener
            // has to be removed first.
            radioViewHolder.radioButton.setChecked(info.isEnabled());
            // Only the right-position row hides its divider; every other radio row shows it again
            // to undo a recycled state.
            if ("item_edge_volume_position_right".equals(info.getKey())) {
                radioViewHolder.divider.setVisibility(View.GONE);
            } else {
                radioViewHolder.divider.setVisibility(View.VISIBLE);
            }
            // Radio taps are forwarded to onItemClick without throttling.
            radioViewHolder.radioButton.setOnClickListener(new RadioClickListener(this, holder, position));
        }
        if (holder instanceof SubheaderViewHolder) {
            ((SubheaderViewHolder) holder).titleView.setText(info.getTitle());
        }
    }

    /**
     * Returns the live backing list, not a copy; changes made through it do not show until a
     * notify call.
     */
    public List getItems() {
        return this.items;
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so rows depending on the draw flags read
     * them again.
     */
    public void addItem(MotionInfoBean item) {
        this.items.add(item);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Appends all of data to the backing list; unlike setItems there is no null check.
     */
    public void addItems(List data) {
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Null leaves the list as it is. Otherwise the backing list is cleared and refilled in place,
     * so data must not be that list itself: it would be emptied before the copy and the adapter
     * would end up empty.
     */
    public void setItems(List data) {
        if (data == null) {
            return;
        }
        MotionLog.i(TAG, LogMessageBuilder.newBuilder("datas : ").append(data.size()).toString());
        this.items.clear();
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewTypeAt(position);
    }

    /**
     * Type 0 and any unknown type, including -1 from an out-of-range position, return null. Types
     * 1 to 7 each inflate their own layout against parent without attaching it; the holders get a
     * null listener because binding attaches the listeners.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        LogMessageBuilder.logValue("onCreateViewHolder viewType = ", viewType, TAG);
        switch (viewType) {
            case 0:
            default:
                return null;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line_with_right_arrow, parent, false);
                holder = new TwoLineArrowViewHolder(view, null);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_two_line_with_right_switch, parent, false);
                holder = new TwoLineSwitchViewHolder(view, null);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line_with_right_switch, parent, false);
                holder = new SwitchViewHolder(view, null);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line_with_right_arrow, parent, false);
                holder = new SingleLineArrowViewHolder(view, null);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwsubheader_title_action, parent, false);
                holder = new SubheaderViewHolder(view, null);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hwsubheader_spliter, parent, false);
                holder = new SpacerViewHolder(this, view);
                break;
            case 7:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_single_line_with_right_radio_button, parent, false);
                holder = new RadioViewHolder(view, null);
                break;
        }
        return holder;
    }
}
