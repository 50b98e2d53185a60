/*
 * Lists seller analytics as one date-range spinner row followed by one row per metric. addData and
 * setupForLoadingNewData both rebuild data around the same lazily created DateContentItem at
 * position 0. addData appends the metrics from a response, while setupForLoadingNewData shows the
 * spinner alone while new data loads. Both read mRecyclerView, which onAttachedToRecyclerView
 * sets, so the adapter must be attached before either is called, and getAnalyticsRequest must be
 * set before the first call.
 */
package com.elrania.android.view.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.SpinnerAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.elrania.android.HopUp;
import com.elrania.android.databinding.ListItemFrontImageMultiLabelBinding;
import com.elrania.android.databinding.ListItemMultiLabelBinding;
import com.elrania.android.model.DateFilterOption;
import com.elrania.android.model.GetAnalyticsRequest;
import com.elrania.android.model.GetAnalyticsResponse;
import com.elrania.android.model.MetricItem;
import com.elrania.android.model.ViewModel.ContentItem;
import com.elrania.android.util.DateUtils;

import java.util.ArrayList;

public class SellerAnalyticsAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows in display order, replaced as a whole by addData and setupForLoadingNewData.
     */
    public ArrayList<ContentItem> data = new ArrayList<>();
    public AdapterView.OnItemSelectedListener onDateItemClickListener;

    private final Context context;

    private RecyclerView mRecyclerView;
    /**
     * Created once from getAnalyticsRequest and then reused. Assigning a different object to
     * getAnalyticsRequest later does not change the request this row holds.
     */
    public DateContentItem dateContentItem;

    public GetAnalyticsRequest getAnalyticsRequest;


    public SellerAnalyticsAdapter(Context context){
        this.context = context;
    }

    public void addData(GetAnalyticsResponse resp){
        if(dateContentItem == null){
            dateContentItem = new DateContentItem(getAnalyticsRequest);
        }

        ArrayList<ContentItem> items = new ArrayList<>();
        items.add(dateContentItem);

        // Example: a response with 4 metrics yields 5 rows, and one with no metrics yields only
        // the date row.
        if(resp.metricItems.size() > 0) {

            items.addAll(MetricContentItem.getItems(resp));
        }

        // The previous list object is emptied before the field is pointed at the new one.
        data.clear();
        data = items;

        // RecyclerView rejects change notifications while it is computing layout, so in that case
        // the refresh is posted to run after the current pass.
        if (!mRecyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            mRecyclerView.post(this::notifyDataSetChanged);
        }
    }

    public void setupForLoadingNewData(){
        if(dateContentItem == null){
            dateContentItem = new DateContentItem(getAnalyticsRequest);
        }
        ArrayList<ContentItem> items = new ArrayList<>();
        items.add(dateContentItem);

        data.clear();
        data = items;

        if (!mRecyclerView.isComputingLayout()) {
            notifyDataSetChanged();
        } else {
            mRecyclerView.post(this::notifyDataSetChanged);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.mRecyclerView = recyclerView;
    }

    public static interface BalancesAdapterOnClickListener {
        public void onClickDepositInfo();
    }

    public BalancesAdapterOnClickListener onClickListener;

    private static final int VIEW_TYPE_DATE = 0;
    private static final int VIEW_TYPE_METRIC_ITEM = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_DATE:
                // The last inflated binding of each kind is also kept in a field, which is
                // overwritten on every creation.
                frontImageMultiLabelBinding = ListItemFrontImageMultiLabelBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                return new FrontImageMultiLabelViewHolder(frontImageMultiLabelBinding);
            case VIEW_TYPE_METRIC_ITEM:
                multiLabelBinding = ListItemMultiLabelBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
                return new MultiLabelViewHolder(multiLabelBinding);
            // getItemViewType only returns the two types above, so calls that go through it never
            // reach this branch.
            default:
                return null;
        }
    }

    ListItemMultiLabelBinding multiLabelBinding;

    ListItemFrontImageMultiLabelBinding frontImageMultiLabelBinding;

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MultiLabelViewHolder) {
            onBindMultiLabelViewHolder((MultiLabelViewHolder)viewHolder, position);
        } else if (viewHolder instanceof FrontImageMultiLabelViewHolder) {
            onBindFrontImageMultiLabelViewHolder((FrontImageMultiLabelViewHolder)viewHolder, position);
        }
    }

    public void onBindFrontImageMultiLabelViewHolder(FrontImageMultiLabelViewHolder viewHolder, final int position){
        DateContentItem item = (DateContentItem) data.get(position);
        // The adapter and listener are installed only on a holder's first bind.
        // onDateItemClickListener must be set before that, and later changes to it are not applied
        // to a spinner that is already set up.
        if(viewHolder.b.spinner.getAdapter() == null) {
            viewHolder.b.spinner.setAdapter(getAdapterForDateOptions());
            viewHolder.b.spinner.setOnItemSelectedListener(onDateItemClickListener);
        }

        // The selection is refreshed on every bind from the request's date filter key.
        viewHolder.b.spinner.setSelection(DateUtils.getIndexOfDateFilterOption(item.req.dateFilterOption.key));
    }

    private SpinnerAdapter getAdapterForDateOptions() {
        // Spinner positions follow the order of DateUtils.getDateFilterOptions, so the index
        // passed to setSelection must use that same order.
        ArrayList<String> dateRangeNames = new ArrayList<>();
        ArrayList<DateFilterOption> dateFilterOptions = DateUtils.getDateFilterOptions();
        for (int i = 0; i < dateFilterOptions.size(); i++) {
            dateRangeNames.add(dateFilterOptions.get(i).displayName);
        }
        return new ArrayAdapter<String>(HopUp.getContext(), android.R.layout.simple_spinner_dropdown_item, dateRangeNames);
    }

    public void onBindMultiLabelViewHolder(MultiLabelViewHolder viewHolder, final int position){
        MetricContentItem item = (MetricContentItem) data.get(position);

        // The image and detail views are hidden and the labels restyled on every bind. Sizes are
        // in sp, giving a dimmed 14sp label above an 18sp bold value.
        viewHolder.b.ivImg.setVisibility(View.GONE);
        viewHolder.b.tvDetail.setVisibility(View.GONE);

        viewHolder.b.tvTitle.setText(item.metric.displayName);
        viewHolder.b.tvTitle.setTextSize(14);
        viewHolder.b.tvTitle.setAlpha(0.7f);

        viewHolder.b.tvSubtitle.setText(item.metric.value);
        viewHolder.b.tvSubtitle.setTextSize(18);
        viewHolder.b.tvSubtitle.setTypeface(Typeface.DEFAULT_BOLD);

        // separator
        if(position > 0) {
            ContentItem previousContentItem = data.get(position - 1);
            // Example: with data [date, m1, m2], m1 follows the date row and shows its separator,
            // while m2 follows a metric and hides it. One line therefore divides the spinner from
            // the whole metric block.
            if (previousContentItem instanceof MetricContentItem) {
                viewHolder.b.vTopSeparator.setVisibility(View.GONE);
            } else {
                viewHolder.b.vTopSeparator.setVisibility(View.VISIBLE);
            }
        } else{
            viewHolder.b.vTopSeparator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        ContentItem data = this.data.get(position);
        if (data instanceof MetricContentItem) {
            return VIEW_TYPE_METRIC_ITEM;
        } if (data instanceof DateContentItem) {
            return VIEW_TYPE_DATE;
        }
        // Any other ContentItem falls back to the metric view type.
        return VIEW_TYPE_METRIC_ITEM;
    }

    @Override
    public int getItemCount(){
        return data.size();
    }

    /**
     * Row holding the request whose dateFilterOption key chooses the spinner's selection.
     */
    public static class DateContentItem extends ContentItem{
        public GetAnalyticsRequest req;

        public DateContentItem(GetAnalyticsRequest req){
            this.req = req;
        }
    }

    public static class FrontImageMultiLabelViewHolder extends RecyclerView.ViewHolder{
        public ListItemFrontImageMultiLabelBinding b;

        public FrontImageMultiLabelViewHolder(ListItemFrontImageMultiLabelBinding binding){
            super(binding.getRoot());
            b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ListItemFrontImageMultiLabelBinding binding = ListItemFrontImageMultiLabelBinding.inflate(layoutInflater, parent, false);
            RecyclerView.ViewHolder viewHolder = new FrontImageMultiLabelViewHolder(binding);
            return viewHolder;
        }
    }

    public static class MultiLabelViewHolder extends RecyclerView.ViewHolder{
        public ListItemMultiLabelBinding b;

        public MultiLabelViewHolder(ListItemMultiLabelBinding binding){
            super(binding.getRoot());
            b = binding;
        }

        public static RecyclerView.ViewHolder getView(ViewGroup parent){
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            ListItemMultiLabelBinding binding = ListItemMultiLabelBinding.inflate(layoutInflater, parent, false);
            RecyclerView.ViewHolder viewHolder = new MultiLabelViewHolder(binding);
            return viewHolder;
        }
    }

    public static class MetricContentItem extends ContentItem{
        public MetricItem metric;

        public MetricContentItem(MetricItem metricItem){
            this.metric = metricItem;
        }

        /**
         * Wraps each response metric in its original order and logs it. An empty metricItems list
         * gives an empty result.
         */
        public static ArrayList<MetricContentItem> getItems(GetAnalyticsResponse resp){
            ArrayList<MetricContentItem> items = new ArrayList<>();

            for (int i = 0; i < resp.metricItems.size(); i++) {
                Log.d("Analytics", resp.metricItems.get(i).toString());
                items.add(new MetricContentItem(resp.metricItems.get(i)));
            }

            return items;
        }
    }
}
