/*
 * Fills the home page with three independent pieces of data: a four-series trend line chart, four
 * overview counters and reminder counts on a menu list. refreshAll restarts three loaders by id,
 * onCreateLoader maps each id to one of the static loader classes, and each loader asks
 * StatisticsApi in loadData and returns a HomePageResult with only its own part filled.
 * onLoadFinished passes the result to handleLoadResult, which branches on the loader id and writes
 * into the chart, the TextViews or the adapter. Those view fields are assigned in initViews before
 * refreshAll runs, and results can arrive in any order because no branch reads another's data.
 */
package com.vellevan.laikeyi.mainframe.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.vellevan.laikeyi.DataListLoader;
import com.vellevan.laikeyi.LoaderFragment;
import com.vellevan.laikeyi.R;
import com.vellevan.laikeyi.appendplug.signin.signinlist.SigninListActivity;
import com.vellevan.laikeyi.client.api.StatisticsApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.client.bean.JniResultStatusBean;
import com.vellevan.laikeyi.mainframe.contacts.ContactMainActivity;
import com.vellevan.laikeyi.mainframe.homepage.bean.EventRemindBean;
import com.vellevan.laikeyi.mainframe.inquiry.InquiryListActivity;
import com.vellevan.laikeyi.mainframe.order.OrderListActivity;
import com.vellevan.laikeyi.mainframe.statistics.StatisticsActivity;
import com.vellevan.laikeyi.mainframe.statistics.bean.LineBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.LineResultBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsBean;
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.DateFormatter;
import com.vellevan.laikeyi.util.TimeUtils;
import com.vellevan.laikeyi.view.ListViewForScrollView;
import com.vellevan.laikeyi.view.ChartMarkerView;

import java.util.ArrayList;
import java.util.List;

public class HomePageFragment extends LoaderFragment implements View.OnClickListener, AdapterView.OnItemClickListener{
    private TextView favoriteCountView, visitCountView, inquiryCountView, compareCountView;
    private LineChart lineChart;
    public static final String TAG = HomePageFragment.class.getName();
    /**
     * Chart granularity that loadLineData copies into each line request; GetLineDataLoader's
     * formatXLabel later picks the x label date pattern from it.
     */
    private String dataType;
    private static final String POSITION_CLICK_KEY = "POSITION_CLICK";
    /**
     * Bundle key shared by loadLineData and the GetLineDataLoader constructor, so both sides must
     * use this same constant.
     */
    private static final String LINE_DATA_KEY = "LINE_DATA";
    //y轴标签数量
    private static final int Y_AXIS_LABEL_COUNT = 6;
    /**
     * Loader ids that onCreateLoader and handleLoadResult both branch on; the three must stay
     * distinct within this fragment's LoaderManager or one request would replace another.
     */
    private static final int LOADER_LINE_DATA = 13;
    private static final int LOADER_STATISTICS = 14;
    private static final int LOADER_EVENT_REMIND = 15;

    //填充笔头数据的适配器
    private HomeMenuAdapter homeAdapter;

    //经营概况的参数
    private StatisticsBean statisticsBean;

    @Override
    public void onLoadFinished(Loader loader, Object result) {
        // The cast holds because every loader built in onCreateLoader is a DataListLoader of
        // HomePageResult.
        handleLoadResult(loader, (HomePageResult) result);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own size parameters are not applied
        // against a container.
        View view = View.inflate(getActivity(), R.layout.fragment_homepage, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // init statistic infomation
        favoriteCountView = (TextView) view.findViewById(R.id.tv_favorite_count);
        visitCountView = (TextView) view.findViewById(R.id.tv_visit_count);
        inquiryCountView = (TextView) view.findViewById(R.id.tv_inquiry_count);
        compareCountView = (TextView) view.findViewById(R.id.tv_compare_count);

        //查看更多按钮事件
        view.findViewById(R.id.find_more).setOnClickListener(this);
        //笔头数据
        ListViewForScrollView listView = (ListViewForScrollView) view.findViewById(R.id.listView);
        homeAdapter = new HomeMenuAdapter(getActivity());
        listView.setAdapter(homeAdapter);
        listView.setOnItemClickListener(this);

        //折线图
        getArguments();

        // Set before refreshAll because loadLineData reads it when building the request.
        dataType = "周";
        lineChart = (LineChart) view.findViewById(R.id.line_chart);
        setupLineChart();
        // Runs last so the TextViews, adapter and chart are assigned before any result can be
        // delivered to handleLoadResult.
        refreshAll();
    }

    /**
     * Each call restarts all three loaders, and restartLoader drops any earlier loader with the
     * same id, so calling this again re-fetches everything rather than returning cached results.
     */
    public void refreshAll() {
        loadLineData();
        loadStatistics();
        loadEventRemind();
    }


    private void setupLineChart() {
        //xAxis
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setTextColor(getResources().getColor(R.color.contact_name));
        xAxis.setDrawGridLines(false);
        //YAxis
        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextColor(getResources().getColor(R.color.signin_text_dark));
        // Only the minimum is fixed here; the maximum is set from each line result in
        // handleLoadResult.
        leftAxis.setAxisMinValue(0f);
        //axisRight
        lineChart.getAxisRight().setEnabled(false);

        lineChart.setExtraRightOffset(25f);
        lineChart.setExtraTopOffset(20f);
        lineChart.setExtraLeftOffset(5f);
        lineChart.setDrawBorders(false);
        // Clearing the no-data texts leaves the chart blank, instead of showing a message, until
        // the first successful line result arrives.
        lineChart.setNoDataTextDescription(null);
        lineChart.setNoDataText(null);
        lineChart.setDescription(null);
        lineChart.setDrawGridBackground(false);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setBackgroundColor(Color.WHITE);
        Legend legend = lineChart.getLegend();
        // With the legend disabled, the legend settings below are stored but not drawn.
        legend.setEnabled(false);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(8f);
        legend.setTextColor(Color.BLACK);
        legend.setTextSize(12f);
        legend.setXEntrySpace(getResources().getDimension(R.dimen.app_text_xxsmall));

        // The marker view is drawn at the entry that is touched, which is why touch and drag are
        // enabled while scaling and pinch zoom stay off.
        ChartMarkerView markerView = new ChartMarkerView(getActivity(), R.layout.custom_marker_view);
        lineChart.setMarkerView(markerView);
    }

    /**
     * Builds one request template; OPERATIONSET is left unset because GetLineDataLoader sets it
     * once for each of its four series.
     */
    public void loadLineData() {
        final Bundle bundle = new Bundle();
        LineBean lineBean = new LineBean();
        lineBean.setTIMESTART(String.valueOf
                (TimeUtils.lineStartTime())
        );
        lineBean.setTIMEEND(String.valueOf(TimeUtils.lineEndTime()));
        lineBean.setSPACINGTIME("24");
        lineBean.setDataType(dataType);
        bundle.putParcelable(LINE_DATA_KEY, lineBean);
        getLoaderManager().restartLoader(LOADER_LINE_DATA, bundle, this);
    }

    public void loadStatistics() {
        //经营概况数据
        final Bundle bundle = new Bundle();
        StatisticsBean bean = new StatisticsBean();
        bean.setSTARTTIME(String.valueOf(TimeUtils.statisticsStartTime()));
        // The end time is the current moment, so each refresh counts up to now from the TimeUtils
        // start.
        bean.setENDTIME(String.valueOf(System.currentTimeMillis()));
        bean.setSTATISTICALTYPE("63");
        // This key must match the one read in the StatisticsInfoLoader constructor.
        bundle.putParcelable("STATISBUNDLE", bean);
        getLoaderManager().restartLoader(LOADER_STATISTICS, bundle, this);
    }

    public void loadEventRemind() {
        // event remind
        final Bundle bundle = new Bundle();
        // The bundle is empty because EventRemindLoader ignores its arguments.
        getLoaderManager().restartLoader(LOADER_EVENT_REMIND, bundle, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // Positions follow the order in which handleLoadResult fills countList (order, inquiry,
        // contact, sign-in), so each count sits on the row that opens its list; any other position
        // does nothing.
        switch (position) {
            case 0:
                intent.setClass(getActivity(), OrderListActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent.setClass(getActivity(), InquiryListActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent.setClass(getActivity(), ContactMainActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent.setClass(getActivity(), SigninListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // find_more is the only view registered with this listener in initViews.
            case R.id.find_more:
                //跳转到统计界面
                startActivity(new Intent(getActivity(), StatisticsActivity.class));
                break;
        }
    }

    @Override
    public Loader<HomePageResult> onCreateLoader(int id, Bundle args) {
        // An id other than the three constants returns null.
        DataListLoader<HomePageResult> loader = null;
        if (id == LOADER_LINE_DATA) {
            loader = new GetLineDataLoader(getActivity(), args);
        } else if (id == LOADER_STATISTICS) {
            loader = new StatisticsInfoLoader(getActivity(), args);
        } else if (id == LOADER_EVENT_REMIND) {
            loader = new EventRemindLoader(getActivity(), args);
        }
        return loader;
    }

    public void handleLoadResult(Loader<HomePageResult> loader, HomePageResult result) {
        int id = loader.getId();

        // A nonzero line status is dropped silently, so the chart keeps its previous data; the
        // statistics branch shows a toast instead.
        if (id == LOADER_LINE_DATA) {
            DataWithError<ILineDataSet> dataSetResult = result.getLineDataSetResult();
            if (dataSetResult.getJniResultStatus().getStatus() == 0) {
                List<ILineDataSet> dataSets = dataSetResult.getDataList();
                List<String> xLabels = result.getXLabels();
                Log.d(TAG, "xcoorsize :" + xLabels.size());
                Log.d(TAG, "lineDataSets :" + dataSets.size());

                // The joined label string is built only for the debug log.
                String labelStr = "";
                for (String label : xLabels) {
                    labelStr = labelStr + label + "  ";
                }
                Log.d(TAG, "xcoorvalue :" + labelStr);
                Log.d(TAG, "xcoorvalue :" + labelStr);

                LineData lineData = new LineData(xLabels, dataSets);
                lineData.setDrawValues(false);
                // Old values are cleared before the new data is set, so series from an earlier
                // refresh do not linger.
                if (!lineChart.isEmpty()) {
                    lineChart.clearValues();
                }
                lineChart.setData(lineData);
                YAxis leftAxis = lineChart.getAxisLeft();
                // Forcing 6 labels spreads them evenly from 0 to the loader's maximum; for
                // example, a maximum of 120 gives labels 0, 24, 48, 72, 96 and 120.
                leftAxis.setAxisMaxValue(result.getYAxisMax());
                leftAxis.setLabelCount(Y_AXIS_LABEL_COUNT, true);

                // The chart must be told its data changed before animating, or it keeps its
                // earlier axis state.
                lineChart.notifyDataSetChanged();
                lineChart.animateX(500);
            }
        } else if (id == LOADER_STATISTICS) {
            DataWithError<StatisticsBean> statisticsDataBeanResult = result.getStatisticsResult();
            if (statisticsDataBeanResult.getJniResultStatus().getStatus() == 0) {
                List<StatisticsBean> dataList = statisticsDataBeanResult.getDataList();
                // Every bean with a known type writes one counter, so the four TextViews can be
                // filled from a single list in any order.
                for (int i = 0; i < dataList.size(); i++) {
                    StatisticsBean statisticsDataBean = dataList.get(i);
                    String statisticalData = statisticsDataBean.getSTATISDATA();
                    if (!TextUtils.isEmpty(statisticalData)) {
                        // Counts are capped for display: 0 stays "0", 42 becomes "+42" and 1500
                        // becomes "+999"; empty text is passed through unchanged.
                        int value = Integer.parseInt(statisticalData);
                        String moreValue;
                        if (value == 0)
                            moreValue = "0";
                        else if (value > 999)
                            moreValue = "+999";
                        else
                            moreValue = "+" + value;
                        statisticalData = moreValue;
                    }
                    // Type codes 1, 4, 8 and 16 select the favourite, visit, compare and inquiry
                    // counters; any other code updates nothing.
                    switch (Integer.parseInt(statisticsDataBean.getSTATISTICALTYPE())) {
                        case 1:
                            favoriteCountView.setText(statisticalData);
                            break;
                        case 4:
                            visitCountView.setText(statisticalData);
                            break;
                        case 8:
                            compareCountView.setText(statisticalData);
                            break;
                        case 16:
                            inquiryCountView.setText(statisticalData);
                            break;
                    }
                }
            } else {
                Toast.makeText(getActivity(), statisticsDataBeanResult.getJniResultStatus().getERRORDESC(), Toast.LENGTH_SHORT).show();
            }
        } else if (id == LOADER_EVENT_REMIND) {
            //事件提醒
            DataWithError<EventRemindBean> dataResult = result.getEventRemindResult();
            if (dataResult.getJniResultStatus().getStatus() == 0) {
                List<EventRemindBean> data = dataResult.getDataList();
                // Only the first bean is used, and its four values are added in menu row order so
                // that position i in onItemClick matches count i.
                if (data != null && data.size() != 0) {
                    EventRemindBean bean = data.get(0);
                    String orderNum = bean.getORDERTYPE();
                    String inquiryNum = bean.getINQUIRYTYPE();
                    String contactNum = bean.getCONTACTTYPE();
                    String signinNum = bean.getSIGINTYPE();
                    List<String> countList = new ArrayList<>();
                    countList.add(orderNum);
                    countList.add(inquiryNum);
                    countList.add(contactNum);
                    countList.add(signinNum);
                    homeAdapter.setCountList(countList);
                    homeAdapter.notifyDataSetChanged();
                }
            }
        }
    }
    /**
     * One result type shared by all three loaders; each loader fills only its own fields and
     * leaves the others null, and handleLoadResult reads only the fields that belong to the loader
     * id it received.
     */
    public static class HomePageResult{
        private List<DataWithError<LineResultBean>> lineResults;
        private List<String> xLabels;

        private DataWithError<ILineDataSet> lineDataSetResult;

        private DataWithError<EventRemindBean> eventRemindResult;

        /**
         * Stays 0 unless GetLineDataLoader succeeds, in which case it is at least 10.
         */
        private int yAxisMax;

        private DataWithError<StatisticsBean> statisticsResult;

        public DataWithError<EventRemindBean> getEventRemindResult() {
            return eventRemindResult;
        }

        public void setEventRemindResult(DataWithError<EventRemindBean> eventRemindResult) {
            this.eventRemindResult = eventRemindResult;
        }

        public DataWithError<StatisticsBean> getStatisticsResult() {
            return statisticsResult;
        }

        public void setStatisticsResult(DataWithError<StatisticsBean> statisticsResult) {
            this.statisticsResult = statisticsResult;
        }

        public int getYAxisMax() {
            return yAxisMax;
        }

        public void setYAxisMax(int yAxisMax) {
            this.yAxisMax = yAxisMax;
        }

        public List<String> getXLabels() {
            return xLabels;
        }

        public void setXLabels(List<String> xLabels) {
            this.xLabels = xLabels;
        }

        public DataWithError<ILineDataSet> getLineDataSetResult() {
            return lineDataSetResult;
        }

        public void setLineDataSetResult(DataWithError<ILineDataSet> lineDataSetResult) {
            this.lineDataSetResult = lineDataSetResult;
        }

        public List<DataWithError<LineResultBean>> getLineResults() {
            return lineResults;
        }

        public void setLineResults(List<DataWithError<LineResultBean>> lineResults) {
            this.lineResults = lineResults;
        }
    }

    /**
     * Ignores its Bundle; each loader instance makes its own StatisticsApi.
     */
    public static class EventRemindLoader extends DataListLoader<HomePageResult>{
        private StatisticsApi repository = new StatisticsApi();

        public EventRemindLoader(Context context, Bundle args) {
            super(context);
        }

        @Override
        public HomePageResult loadData() {
            return loadEventRemind();
        }

        public HomePageResult loadEventRemind() {
            HomePageResult result = new HomePageResult();
            result.setEventRemindResult(repository.getEventRemind());
            return result;
        }

        @Override
        public void releaseData(HomePageResult data) {

        }
    }

    /**
     * Reads its request in the constructor, so the Bundle passed to restartLoader must hold a
     * StatisticsBean under "STATISBUNDLE".
     */
    public static class StatisticsInfoLoader extends DataListLoader<HomePageResult> {
        private StatisticsApi repository = new StatisticsApi();
        private StatisticsBean statisticsBean;

        public StatisticsInfoLoader(Context context, Bundle args) {
            super(context);
            statisticsBean = args.getParcelable("STATISBUNDLE");
        }

        @Override
        public HomePageResult loadData() {
            return loadStatistics();
        }

        public HomePageResult loadStatistics() {
            HomePageResult result = new HomePageResult();
            result.setStatisticsResult(repository.getStatistics(statisticsBean));
            return result;
        }

        @Override
        public void releaseData(HomePageResult data) {

        }
    }

    /**
     * Makes four line requests in sequence and merges them into one list of data sets with one
     * shared status, plus the x labels and the y axis maximum.
     */
    public static class GetLineDataLoader extends DataListLoader<HomePageResult> {
        private StatisticsApi repository = new StatisticsApi();
        private LineBean lineBean;

        public GetLineDataLoader(Context context, Bundle args) {
            super(context);
            lineBean = args.getParcelable(LINE_DATA_KEY);
        }


        @Override
        public HomePageResult loadData() {
            return loadLineData();
        }

        /**
         * The same LineBean is changed before each call, so OPERATIONSET must be set right before
         * its request; the order 1, 2, 4, 7 fixes the order of the data sets and their colours.
         */
        public HomePageResult loadLineData() {
            HomePageResult lineResult = new HomePageResult();
            DataWithError<LineResultBean> result;
            DataWithError<ILineDataSet> lineResult1 = null;
            // Once any step leaves a nonzero status in the merged result, later successful calls
            // add data sets but never reset it to 0.
            lineBean.setOPERATIONSET("1");
            result = repository.getLineData(lineBean);
            lineResult1 = mergeLineResult("1", lineResult1, result);
            Log.d(TAG, "favresult code :" + result.getJniResultStatus().getStatus());
            Log.d(TAG, "favresult datalist size :" + (result.getDataList() == null ? "null" : result.getDataList().size()));

            lineBean.setOPERATIONSET("2");
            DataWithError<LineResultBean> lineResult4 = repository.getLineData(lineBean);
            lineResult1 = mergeLineResult("2", lineResult1, lineResult4);
            Log.d(TAG, "visitResult code :" + lineResult4.getJniResultStatus().getStatus());
            Log.d(TAG, "visitResult datalist size :" + (lineResult4.getDataList() == null ? "null" : lineResult4.getDataList().size()));

            lineBean.setOPERATIONSET("4");
            DataWithError<LineResultBean> lineResult3 = repository.getLineData(lineBean);
            lineResult1 = mergeLineResult("4", lineResult1, lineResult3);
            Log.d(TAG, "inquiryResult code :" + lineResult3.getJniResultStatus().getStatus());
            Log.d(TAG, "inquiryResult datalist size :" + (lineResult3.getDataList() == null ? "null" : lineResult3.getDataList().size()));

            lineBean.setOPERATIONSET("7");
            DataWithError<LineResultBean> lineResult2 = repository.getLineData(lineBean);
            lineResult1 = mergeLineResult("7", lineResult1, lineResult2);
            Log.d(TAG, "compResult code :" + lineResult2.getJniResultStatus().getStatus());
            Log.d(TAG, "compResult datalist size :" + (lineResult2.getDataList() == null ? "null" : lineResult2.getDataList().size()));
            //设置y坐标的最大值
            if (lineResult1.getJniResultStatus().getStatus() == 0) {
                int maxNum;
                // The maximum is folded across all four series; for example, peaks of 12, 40, 7
                // and 33 give maxNum 40.
                int maxNumFrom = getMaxNumFrom(lineResult3, getMaxNumFrom(lineResult4, getMaxNum(result)));
                maxNum = getMaxNumFrom(lineResult2, maxNumFrom);
                int axisMax = getAxisMax(maxNum);
                // getAxisMax returns 0 only when no value is above zero; 10 then gives the chart a
                // usable range.
                lineResult.setYAxisMax(axisMax == 0 ? 10 : axisMax);
                //设置x坐标
                List<Entry> yVals = ((LineDataSet) lineResult1.getDataList().get(0)).getYVals();
                List<String> xLabels = new ArrayList<>();
                for (Entry entry : yVals) {
                    LineResultBean bean = (LineResultBean) entry.getData();
                    if (!EmptyCheckUtils.isEmpty(bean.getTIMESTART())) {
                        try {
                            long timeStart = Long.parseLong(bean.getTIMESTART());
                            String label = formatXLabel(timeStart, lineBean.getDataType());
                            xLabels.add(label);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
                lineResult.setXLabels(xLabels);
            }

            lineResult.setLineDataSetResult(lineResult1);
            // A series whose entry count differs from the label count turns the result into a
            // failure with status 101 and the no_net message, so handleLoadResult skips the chart.
            if (lineResult.getLineDataSetResult().getJniResultStatus().getStatus() == 0) {
                if(!isDataComplete(lineResult)){
                    lineResult.getLineDataSetResult().getJniResultStatus().setStatus(101);
                    lineResult.getLineDataSetResult().getJniResultStatus().setMsg(getContext().getString(R.string
                            .no_net));
                }
            }
            return lineResult;
        }

        /**
         * Called only after a status-0 merge, so xLabels has been set; all data sets must have
         * exactly as many entries as there are labels.
         */
        private boolean isDataComplete(HomePageResult result){
            List<String> xLabels = result.getXLabels();
            List<ILineDataSet> dataSets = result.getLineDataSetResult().getDataList();
            int labelsLength = xLabels.size();
            for (ILineDataSet dataSet : dataSets) {
                if(dataSet.getEntryCount() != labelsLength){
                    return false;
                }
            }
            return true;
        }

        @Override
        public void releaseData(HomePageResult data) {

        }

        /**
         * "年" gives the month number followed by 月, for example "3月", while "月" and "周" both give
         * a month/day label such as "03/05"; any other type yields an empty label.
         */
        private String formatXLabel(long time, String lineType) {

            String format = "";
            if ("年".equals(lineType)) {
                format = DateFormatter.format(time, "M") + "月";
            } else if ("月".equals(lineType)) {
                format = DateFormatter.format(time, "MM/dd");
            } else if ("周".equals(lineType)) {
                format = DateFormatter.format(time, "MM/dd");
            }
            return format;
        }

        /**
         * On the first call the accumulator is created with status 0. A failed result replaces the
         * accumulator's status with that result's own status object, and an empty list sets 101
         * with the no_net message. Otherwise the type picks the label and colour of one new data
         * set, and an unknown type adds nothing.
         */
        private DataWithError<ILineDataSet> mergeLineResult(String type, DataWithError<ILineDataSet> lineResult1, DataWithError<LineResultBean> result) {
            if (lineResult1 == null) {
                lineResult1 = new DataWithError<>();
                JniResultStatusBean statusBean = new JniResultStatusBean();
                statusBean.setStatus(0);
                lineResult1.setJniResultStatus(statusBean);
            }
            if (result.getJniResultStatus().getStatus() != 0) {
                lineResult1.setJniResultStatus(result.getJniResultStatus());
            } else {
                List<LineResultBean> datas = result.getDataList();
                List<ILineDataSet> dataSets = lineResult1.getDataList();
                if(dataSets == null){
                    dataSets = new ArrayList<>();
                    lineResult1.setDataList(dataSets);
                }
                if (!EmptyCheckUtils.isEmptyList(datas)) {
                    if ("1".equals(type)) {
                        dataSets.add(createLineDataSet(datas, "产品收藏", R.color.statitics_color1));
                    } else if ("2".equals(type)) {
                        dataSets.add(createLineDataSet(datas, "产品访问", R.color.statitics_color3));
                    } else if ("4".equals(type)) {
                        dataSets.add(createLineDataSet(datas, "产品询价", R.color.statitics_color5));
                    } else if ("7".equals(type)) {
                        dataSets.add(createLineDataSet(datas, "产品对比", R.color.statitics_color4));
                    }
                }else{
                    lineResult1.getJniResultStatus().setStatus(101);
                    lineResult1.getJniResultStatus().setMsg(getContext().getString(R.string
                            .no_net));
                }
            }
            return lineResult1;
        }


        private int getMaxNum(DataWithError<LineResultBean> result) {
            int max = 0;
            max = getMaxNumFrom(result, max);
            return max;
        }

        /**
         * Returns the larger of the given max and every parsable NUM; empty or non-numeric values
         * are skipped, so max 5 with NUMs "3", "", "9" gives 9.
         */
        private int getMaxNumFrom(DataWithError<LineResultBean> result, int max) {
            for (LineResultBean bean : result.getDataList()) {
                if (!EmptyCheckUtils.isEmpty(bean.getNUM())) {
                    try {
                        int value = Integer.parseInt(bean.getNUM());
                        if (value > max) {
                            max = value;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
            return max;
        }

        /**
         * Steps up one at a time to the next multiple of ten: 47 gives 50, 50 stays 50 and 0 stays
         * 0.
         */
        private int roundUpToTen(int num) {
            int i = num;
            while (i % 10 != 0) {
                i++;
            }
            return i;
        }

        /**
         * Each entry uses its list index as the x position and the NUM parsed as an int as the y
         * value. The source bean is attached to the entry, so the x labels can later read its
         * TIMESTART. A NUM that is empty or non-numeric is skipped and adds no entry.
         */
        private LineDataSet createLineDataSet(List<LineResultBean> results, String label, int colorResId) {
            //加入数据到集合
            ArrayList<Entry> yVals = new ArrayList<>();
            for (int i = 0; i < results.size(); i++) {
                LineResultBean bean = results.get(i);
                int value;
                try {
                    value = Integer.parseInt(bean.getNUM());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    continue;
                }
                Entry entry = new Entry(value, i);
                entry.setData(bean);
                yVals.add(entry);
            }

            LineDataSet set1 = new LineDataSet(yVals, label);
            set1.setLineWidth(1.75f);
            set1.setCircleRadius(3f);
            // From API 23 the theme-aware getColor overload is used; older versions use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                set1.setColor(getContext().getResources().getColor(colorResId, null));
                set1.setCircleColor(getContext().getResources().getColor(colorResId, null));
                set1.setCircleColorHole(getContext().getResources().getColor(colorResId, null));
                set1.setHighLightColor(getContext().getResources().getColor(colorResId, null));
            } else {
                set1.setColor(getContext().getResources().getColor(colorResId));
                set1.setCircleColor(getContext().getResources().getColor(colorResId));
                set1.setCircleColorHole(getContext().getResources().getColor(colorResId));
                set1.setHighLightColor(getContext().getResources().getColor(colorResId));
            }

            return set1;
        }

        /**
         * Adds a fifth of the value (integer division) for headroom, then rounds up to a multiple
         * of ten: 96 gives 96 + 19 = 115, then 120; 4 gives 4 + 0, then 10.
         */
        private int getAxisMax(int maxData) {
            if (maxData == 0) {
                return 0;
            } else {
                int temp = maxData / 5;
                maxData += temp;
                // 最大值加上五分之一后向上取整到10的倍数
                return roundUpToTen(maxData);
            }
        }
    }
}
