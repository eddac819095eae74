/*
 * Lets the user pick up to three transport map categories from a fixed list of seven and hands the
 * chosen icon keys back to a target fragment. newInstance stores the keys that were already
 * selected as arguments, and onCreate reads them along with the target listener. onCreateDialog
 * then binds the layout, builds the list with its checked states and renders one row per category.
 * Row taps toggle categories while a shared counter enforces the limit, and Done returns the
 * checked keys through DialogMapClickListener.onYesClick.
 */
package org.ixmerel.android.fragments.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.ixmerel.android.R;
import org.ixmerel.android.listener.DialogMapClickListener;
import org.ixmerel.android.model.label.TopicLabel;
import org.ixmerel.android.util.FontsFactory;
import org.ixmerel.android.views.RippleDrawable;

public class FilterMapsTransportDialog extends BaseDialogFragment implements View.OnClickListener {

    @Bind(R.id.btnCancel)
    Button btnCancel;
    @Bind(R.id.btnDone)
    Button btnDone;
    @Bind(R.id.lyBottom)
    LinearLayout lyCategory;

    public static final int RC_FILTER_MAPS = 290;

    private static final String ARG_CHECKED = "FilterMapsTransportDialog.CategoryChecked";

    /**
     * Number of categories currently checked. It is set from the arguments in collectData and
     * changed by row taps, and it blocks new checks at three.
     */
    int counterChecked = 0;

    private DialogMapClickListener callback;
    private List<TopicLabel> suggestTopic = new ArrayList<>();
    /**
     * Icon keys of the categories to pre-check; onCreate replaces this list with the one from the
     * arguments.
     */
    private List<String> filterChecked = new ArrayList<>();

    /**
     * The list is cast to ArrayList for the bundle, so callers must pass an ArrayList or the cast
     * throws ClassCastException.
     */
    public static FilterMapsTransportDialog newInstance(List<String> filterChecked) {
        final Bundle args = new Bundle();
        args.putStringArrayList(ARG_CHECKED, (ArrayList<String>) filterChecked);

        final FilterMapsTransportDialog fragment = new FilterMapsTransportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rows are inflated and strings are read through these two fields in onCreateDialog,
        // collectData and initView.
        mContext = activity;
        mInflater = LayoutInflater.from(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The dialog reports back to its target fragment, so the caller must set one that
            // implements DialogMapClickListener; any other type fails here with a
            // ClassCastException.
            callback = (DialogMapClickListener) this.getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException("Calling fragment must implement DialogClickListener interface");
        }
        filterChecked = getArguments().getStringArrayList(ARG_CHECKED);
    }

    public void collectData() {

        // Each category keeps an icon key, which is what gets matched and returned, and a display
        // name; some of the names come from string resources.
        TopicLabel busway = new TopicLabel();
        busway.setIcon("busway");
        busway.setName("Bus");
        busway.setChecked(false);
        suggestTopic.add(busway);

        TopicLabel fueling_stations = new TopicLabel();
        fueling_stations.setIcon("pom bensin");
        fueling_stations.setName(mContext.getString(R.string.gas_station));
        fueling_stations.setChecked(false);
        suggestTopic.add(fueling_stations);

        TopicLabel train_stasiun = new TopicLabel();
        train_stasiun.setIcon("stasiun");
        train_stasiun.setName(mContext.getString(R.string.train_station));
        train_stasiun.setChecked(false);
        suggestTopic.add(train_stasiun);

        TopicLabel waze = new TopicLabel();
        waze.setIcon("waze");
        waze.setName("Waze");
        waze.setChecked(false);
        suggestTopic.add(waze);

        TopicLabel terminal = new TopicLabel();
        terminal.setIcon("terminal");
        terminal.setName("Terminal");
        terminal.setChecked(false);
        suggestTopic.add(terminal);

        TopicLabel ride_sharing = new TopicLabel();
        ride_sharing.setIcon("mudik bareng");
        ride_sharing.setName("Mudik Bareng");
        ride_sharing.setChecked(false);
        suggestTopic.add(ride_sharing);

        TopicLabel ferry_station = new TopicLabel();
        ferry_station.setIcon("pelabuhan");
        ferry_station.setName("Pelabuhan");
        ferry_station.setChecked(false);
        suggestTopic.add(ferry_station);

        // Marks every category whose icon key, with any .png removed, equals an entry in
        // filterChecked, and counts each match. For example, if filterChecked holds busway and
        // waze, those two rows start checked and counterChecked becomes 2; an entry that is
        // repeated in the list is counted once per repeat.
        for (int i = 0; i < suggestTopic.size(); i++) {

            TopicLabel itemTopic = suggestTopic.get(i);

            for (int j = 0; j < filterChecked.size(); j++) {

                String itemChecked = filterChecked.get(j);

                if (itemTopic.getIcon().replace(".png", "").equals(itemChecked)) {
                    itemTopic.setChecked(true);
                    counterChecked++;
                }
            }
        }
        // Rows are built only after the checked states are set, since initView copies them into
        // the checkboxes.
        initView();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = mInflater.inflate(R.layout.fragment_filter_maps_transport, null);
        // Views must be bound before collectData runs, because its initView fills lyCategory with
        // rows.
        ButterKnife.bind(this, root);
        btnDone.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        RippleDrawable.createRipple(btnCancel, ContextCompat.getColor(mContext, R.color.light_grey));
        RippleDrawable.createRipple(btnDone, ContextCompat.getColor(mContext, R.color.light_grey));

        collectData();
        return setupDialog(root);
    }

    private Dialog setupDialog(View view) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(16384));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Done collects the icon keys of the checked categories. With none checked it shows a
        // toast and stays open; otherwise it closes and passes the keys to the target fragment.
        // When the category list is empty the click does nothing.
        if (v == btnDone) {
            if (suggestTopic.size() != 0) {
                List<String> subCategory = new ArrayList<>();
                for (int i = 0; i < suggestTopic.size(); i++) {
                    TopicLabel item = suggestTopic.get(i);
                    if (item.isChecked()) {
                        subCategory.add(item.getIcon());
                    }
                }

                if (subCategory.size() == 0) {
                    Toast.makeText(mContext, "You must select category first", Toast.LENGTH_LONG).show();
                } else {
                    dismiss();
                    callback.onYesClick(subCategory);
                }
            }
        } else if (v == btnCancel) {
            dismiss();
        }
    }

    @SuppressLint("InflateParams")
    private void initView() {
        if (lyCategory != null) {
            lyCategory.removeAllViews();
        }

        // Inflates one row per category, showing its name and checked state, and makes the whole
        // row the tap target.
        for (int i = 0; i < suggestTopic.size(); i++) {
            lyCategory.setVisibility(View.VISIBLE);
            View v;
            v = mInflater.inflate(R.layout.row_filter_maps, null);

            final TopicLabel item = this.suggestTopic.get(i);

            TextView tvName = (TextView) v.findViewById(R.id.txtLabel);
            LinearLayout lyContent = (LinearLayout) v.findViewById(R.id.lyContent);
            final CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);

            tvName.setText(item.getName());
            tvName.setTypeface(FontsFactory.robotoMedium(mContext));

            if (item.isChecked())
                checkBox.setChecked(true);
            else
                checkBox.setChecked(false);

            RippleDrawable.createRipple(lyContent, ContextCompat.getColor(mContext, R.color.grey));

            lyContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new check is refused with a toast once three categories are checked: with
                    // counterChecked at 3, a tap on an unchecked row changes nothing. Unchecking a
                    // row always goes through and lowers the count.
                    if (!checkBox.isChecked()) {
                        if (counterChecked < 3) {
                            item.setChecked(true);
                            checkBox.setChecked(true);
                            counterChecked++;
                        } else {
                            Toast.makeText(mContext, "Max 3 categories at a time", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        item.setChecked(false);
                        checkBox.setChecked(false);
                        counterChecked--;
                    }
                }
            });

            lyCategory.addView(v);
        }
    }

    public void show(final FragmentManager fragmentManager) {
        // Adds the dialog under its class name with a commit that may run after the host has saved
        // its state.
        fragmentManager.beginTransaction()
                .add(this, FilterMapsTransportDialog.class.getSimpleName())
                .commitAllowingStateLoss();
    }
}
