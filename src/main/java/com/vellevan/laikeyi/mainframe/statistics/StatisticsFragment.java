/*
 * Shows four counters and a line chart of statistics for one period, read from the
 * "STATISTICS_DATE" fragment argument as "年", "月" or "周". Three loaders share this fragment's
 * LoaderManager callbacks. Each runs blocking API calls in loadData and wraps its output in a
 * StatisticsResult, which onLoadFinished passes to handleLoadResult by loader id. That method
 * fills the list rows, redraws the chart, or opens the detail list after a permission check. The
 * range stored in queryBean by a counter request is reused when a row is opened, so a counter load
 * must have been started before any click.
 */
package com.vellevan.laikeyi.mainframe.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.vellevan.laikeyi.appendplug.member.bean.PermissionBean;
import com.vellevan.laikeyi.client.api.PermissionApi;
import com.vellevan.laikeyi.client.api.StatisticsApi;
import com.vellevan.laikeyi.client.bean.DataWithError;
import com.vellevan.laikeyi.client.bean.JniResultStatusBean;
import com.vellevan.laikeyi.mainframe.statistics.activity.StatisticListActivity;
import com.vellevan.laikeyi.mainframe.statistics.bean.LineBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.LineResultBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsBean;
import com.vellevan.laikeyi.mainframe.statistics.bean.StatisticsListBean;
import com.vellevan.laikeyi.util.AppConstants;
import com.vellevan.laikeyi.util.EmptyCheckUtils;
import com.vellevan.laikeyi.util.DateFormatter;
import com.vellevan.laikeyi.util.TimeUtils;
import com.vellevan.laikeyi.util.ErrorHandler;
import com.vellevan.laikeyi.view.AutoLoadListView;
import com.vellevan.laikeyi.view.ChartMarkerView;

import java.util.ArrayList;
import java.util.List;

public class StatisticsFragment extends LoaderFragment implements AdapterView.OnItemClickListener {
	/**
	 * Passed with force set to true in handleLoadResult, so the left axis always shows six evenly
	 * spaced labels from 0 up to the maximum computed by GetLineDataLoader.
	 */
	private static final int AXIS_LABEL_COUNT = 6;
	private StatisticsAdapter adapter;
	private AutoLoadListView listView;
	/**
	 * The order of these four rows matters. handleLoadResult maps server type codes to indexes 0
	 * to 3, and openStatisticList maps the same indexes to operation sets 1, 2, 4 and 7.
	 */
	private List<StatisticsBean> statisticsItems;

	/**
	 * Each id must be distinct because onCreateLoader and handleLoadResult both dispatch on it.
	 * Restarting a loader with an id that is already running discards the earlier run.
	 */
	private static final int PERMISSION_LOADER_ID = 11;
	private static final int STATISTICS_LOADER_ID = 12;
	private static final int LINE_LOADER_ID = 13;
	/**
	 * Bundle keys shared between the fragment and its static loaders. The loaders read them back
	 * in their constructors or in loadData.
	 */
	private static final String KEY_POSITION_CLICK = "POSITION_CLICK";
	private static final String KEY_LINE_DATA = "LINE_DATA";
	public static final String TAG = StatisticsFragment.class.getName();

	/**
	 * The last counter query. openStatisticList copies its start and end times, so the detail list
	 * matches the range the counters were loaded for.
	 */
	private StatisticsBean queryBean;

	/**
	 * One of "年", "月" or "周". It selects the time range in both request builders and the x label
	 * format in GetLineDataLoader.
	 */
	private String dateType;

	private LineChart lineChart;

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		// The cast holds because onCreateLoader creates only DataListLoader<StatisticsResult>
		// instances.
		handleLoadResult(loader, (StatisticsResult) data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View parentView = View.inflate(getActivity(),
				R.layout.fragment_statistics, null);
		initViews(parentView);
		return parentView;
	}

	private void initViews(View parentView) {
		listView = (AutoLoadListView) parentView.findViewById(R.id.gv_content);
		statisticsItems = new ArrayList<StatisticsBean>();
		statisticsItems.add(new StatisticsBean("产品收藏"));
		statisticsItems.add(new StatisticsBean("产品访问"));
		statisticsItems.add(new StatisticsBean("产品询价"));
		statisticsItems.add(new StatisticsBean("产品对比"));

		adapter = new StatisticsAdapter(getActivity());
		adapter.setData(statisticsItems);

		// equals is called on this value below, so the arguments must exist and must contain this
		// key.
		dateType = getArguments().getString("STATISTICS_DATE");
		lineChart = (LineChart) parentView.findViewById(R.id.line_chart);

		setupChart();

		// Only the "周" period starts loading here. It uses the same ranges that loadStatisticsInfo
		// and reloadLineData build for "周". Other periods load nothing until refreshStatistics and
		// reloadLineData are called.
		if (dateType.equals("周")) {
			Bundle statisticsBundle = new Bundle();
			queryBean = new StatisticsBean();
			queryBean.setSTARTTIME(String.valueOf(TimeUtils.getWeekStartTime()));
			// The counter range ends at the current time, while the chart range below ends at
			// TimeUtils.getEndTime.
			queryBean.setENDTIME(String.valueOf(System.currentTimeMillis()));
			queryBean.setSTATISTICALTYPE("63");

			statisticsBundle.putParcelable("STATISBUNDLE", queryBean);
			getLoaderManager().restartLoader(STATISTICS_LOADER_ID,
					statisticsBundle, this);

			Bundle lineBundle = new Bundle();
			LineBean lineBean = new LineBean();
			lineBean.setTIMESTART(String.valueOf(TimeUtils.getWeekStartTime()));
			lineBean.setTIMEEND(String.valueOf(TimeUtils.getEndTime()));
			// The same fixed spacing value is sent for every period, here and in reloadLineData.
			lineBean.setSPACINGTIME("24");
			lineBean.setDataType(dateType);
			lineBundle.putParcelable(KEY_LINE_DATA, lineBean);
			getLoaderManager().restartLoader(LINE_LOADER_ID, lineBundle, this);
		}

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		listView.hideFooter();
	}

	/**
	 * 设置图表
	 */
	private void setupChart() {
		// Sets up the axes, offsets and touch behaviour once. Data, the axis maximum and the label
		// count arrive later in handleLoadResult.
		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setTextColor(getResources().getColor(R.color.contact_name));
		xAxis.setDrawGridLines(false);

		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setTextColor(getResources().getColor(R.color.signin_text_dark));
		// The left axis starts at zero. Its maximum is replaced on every successful chart load.
		leftAxis.setAxisMinValue(0f);

		YAxis rightAxis = lineChart.getAxisRight();
		rightAxis.setEnabled(false);
		lineChart.setExtraRightOffset(25f); // 防止最后一个x坐标跑出父容器
		lineChart.setExtraTopOffset(20f);

		lineChart.setExtraLeftOffset(5f);

		lineChart.setDrawBorders(false);

		lineChart.setNoDataTextDescription(null);
		lineChart.setNoDataText(null);

		// the bottom right corner
		lineChart.setDescription(null);
		lineChart.setDrawGridBackground(false);

		lineChart.setTouchEnabled(true);
		// Dragging stays on while scaling and pinch zoom are off, so the user can only pan the
		// chart, not zoom it.
		lineChart.setDragEnabled(true);
		lineChart.setScaleEnabled(false);
		lineChart.setPinchZoom(false);
		lineChart.setBackgroundColor(Color.WHITE);
		Legend l = lineChart.getLegend();
		l.setEnabled(false);
		l.setForm(Legend.LegendForm.SQUARE);
		l.setFormSize(8f);
		l.setTextColor(Color.BLACK);
		l.setTextSize(12f);
		l.setXEntrySpace(getResources().getDimension(R.dimen.app_text_xxsmall));
		// The chart draws this marker at whichever entry the user highlights by touch.
		ChartMarkerView mv = new ChartMarkerView(getActivity(),
				R.layout.custom_marker_view);
		lineChart.setMarkerView(mv);

	}

	/**
	 * Builds the range from dateType and restarts the line loader, which drops any run still in
	 * progress. A dateType other than the three known values leaves TIMESTART and TIMEEND unset.
	 */
	public void reloadLineData() {
		Bundle lineBundle = new Bundle();
		LineBean lineBean = new LineBean();
		if (dateType.equals("年")) {
			lineBean.setTIMESTART(String.valueOf(TimeUtils.getYearStartTime()));
			lineBean.setTIMEEND(String.valueOf(TimeUtils.getEndTime()));
		} else if (dateType.equals("月")) {
			lineBean.setTIMESTART(String.valueOf(TimeUtils.getMonthStartTime()));
			lineBean.setTIMEEND(String.valueOf(TimeUtils.getEndTime()));
		} else if (dateType.equals("周")) {
			lineBean.setTIMESTART(String.valueOf(TimeUtils.getWeekStartTime()));
			lineBean.setTIMEEND(String.valueOf(TimeUtils.getEndTime()));
		}
		lineBean.setSPACINGTIME("24");
		lineBean.setDataType(dateType);
		lineBundle.putParcelable(KEY_LINE_DATA, lineBean);
		getLoaderManager().restartLoader(LINE_LOADER_ID, lineBundle, this);
	}

	/**
	 * Replaces queryBean before the request, so clicks made after this call use the new range even
	 * while the load is still running.
	 */
	private void loadStatisticsInfo() {
		Bundle statisticsBundle = new Bundle();
		queryBean = new StatisticsBean();
		if (dateType.equals("年")) {
			queryBean.setSTARTTIME(String.valueOf(TimeUtils.getYearStartTime()));
			queryBean.setENDTIME(String.valueOf(System.currentTimeMillis()));
		} else if (dateType.equals("月")) {
			queryBean.setSTARTTIME(String.valueOf(TimeUtils.getMonthStartTime()));
			queryBean.setENDTIME(String.valueOf(System.currentTimeMillis()));
		} else if (dateType.equals("周")) {
			queryBean.setSTARTTIME(String.valueOf(TimeUtils.getWeekStartTime()));
			queryBean.setENDTIME(String.valueOf(System.currentTimeMillis()));
		}
		queryBean.setSTATISTICALTYPE("63");

		statisticsBundle.putParcelable("STATISBUNDLE", queryBean);
		getLoaderManager().restartLoader(STATISTICS_LOADER_ID, statisticsBundle,
				this);
	}

	/**
	 * 请求权限
	 */
	public void requestPermission(int position) {
		// The click position goes into the bundle so it returns inside StatisticsResult after the
		// asynchronous check. handleLoadResult can then open the right row.
		Bundle bundle = new Bundle();

		PermissionBean permisionBean = new PermissionBean();
		permisionBean.setFUNCODE("2");
		permisionBean.setISLOGIN("1");

		bundle.putParcelable("data", permisionBean);
		bundle.putInt(KEY_POSITION_CLICK, position);

		getLoaderManager().restartLoader(PERMISSION_LOADER_ID, bundle, this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A click never opens the list directly. The list opens only after the permission loader
		// finishes with an accepted status.
		requestPermission(position);
	}

	public static class PermissionLoader extends
			DataListLoader<StatisticsResult> {
		private Bundle args = new Bundle();

		private PermissionApi permissionApi = new PermissionApi();

		public PermissionLoader(Context context, Bundle args) {
			super(context);
			// Replaces the empty Bundle created at the field declaration. Every value used in
			// loadData comes from this bundle.
			this.args = args;

		}

		@Override
		public StatisticsResult loadData() {
			return buildPermissionResult();
		}

		@Override
		public void onDataLoaded(StatisticsResult data) {
			consumeResult(data);
		}

		/**
		 * Runs on the loader's worker thread. checkPermission is called synchronously, and its
		 * result is paired with the clicked position.
		 */
		public StatisticsResult buildPermissionResult() {

			PermissionBean permisionBean = args.getParcelable("data");
			int position = args.getInt(KEY_POSITION_CLICK);

			DataWithError<PermissionBean> result = permissionApi.checkPermission(permisionBean);
			StatisticsResult statisticsResult = new StatisticsResult();
			statisticsResult.setPermissionResult(result);
			statisticsResult.setClickPosition(position);
			return statisticsResult;
		}

		public void consumeResult(StatisticsResult result) {

		}

	}

	public static class StatisticsInfoLoader extends
			DataListLoader<StatisticsResult> {

		private StatisticsBean statisticsBean;
		private StatisticsApi statisticsApi = new StatisticsApi();

		@Override
		public StatisticsResult loadData() {
			return buildStatisticsResult();
		}

		@Override
		public void onDataLoaded(StatisticsResult data) {
			consumeResult(data);
		}

		public StatisticsInfoLoader(Context context, Bundle args) {
			super(context);
			// The query is read once, when the loader is created. A new query therefore needs
			// restartLoader, as loadStatisticsInfo does.
			statisticsBean = args.getParcelable("STATISBUNDLE");
		}

		public StatisticsResult buildStatisticsResult() {
			// The request runs synchronously on the loader thread. The error status is passed
			// through as returned and is checked only in handleLoadResult.
			DataWithError<StatisticsBean> result = statisticsApi.getStatisticsInfo(statisticsBean);
			StatisticsResult statisticsResult = new StatisticsResult();
			statisticsResult.setStatisticsResult(result);
			return statisticsResult;
		}

		public void consumeResult(StatisticsResult result) {

		}

	}

	/**
	 * 构造折线图
	 */
	public static class GetLineDataLoader extends
			DataListLoader<StatisticsResult> {

		/**
		 * This one bean is reused for all four requests. buildLineResult overwrites OPERATIONSET
		 * before each call.
		 */
		private LineBean lineBean;

		private StatisticsApi statisticsApi = new StatisticsApi();

		@Override
		public StatisticsResult loadData() {
			return buildLineResult();
		}

		@Override
		public void onDataLoaded(StatisticsResult data) {
			consumeResult(data);
		}

		public GetLineDataLoader(Context context, Bundle args) {
			super(context);
			lineBean = args.getParcelable(KEY_LINE_DATA);
		}

		/**
		 * Sends four requests in order with operation sets "1", "2", "4" and "7", and folds each
		 * reply into one data set list through mergeDataSet. The order matters: when the first
		 * reply succeeds, its series is at index 0, and that series supplies the x labels. The
		 * axis maximum and the labels are computed only if the merged status is still 0. A count
		 * mismatch is then turned into status 101.
		 */
		public StatisticsResult buildLineResult() {
			StatisticsResult result = new StatisticsResult();
			lineBean.setOPERATIONSET("1");
			DataWithError<LineResultBean> favoritesResult = statisticsApi
					.getLineData(lineBean);
			// Passing null makes mergeDataSet create the container with status 0. Later calls add
			// to that same container.
			DataWithError<ILineDataSet> lineDataSets = mergeDataSet(
					"1", null, favoritesResult);
			// These logs read getJniResultStatus on each reply without a null check, so every API
			// reply is expected to carry a status object.
			Log.d(TAG,
					"favresult code :"
							+ favoritesResult.getJniResultStatus().getStatus());
			Log.d(TAG,
					"favresult datalist size :"
							+ (favoritesResult.getDataList() == null ? "null"
									: favoritesResult.getDataList().size()));

			lineBean.setOPERATIONSET("2");
			DataWithError<LineResultBean> visitResult = statisticsApi
					.getLineData(lineBean);
			lineDataSets = mergeDataSet("2", lineDataSets, visitResult);
			Log.d(TAG,
					"visitResult code :"
							+ visitResult.getJniResultStatus().getStatus());
			Log.d(TAG,
					"visitResult datalist size :"
							+ (visitResult.getDataList() == null ? "null"
									: visitResult.getDataList().size()));

			lineBean.setOPERATIONSET("4");
			DataWithError<LineResultBean> inquiryResult = statisticsApi
					.getLineData(lineBean);
			lineDataSets = mergeDataSet("4", lineDataSets, inquiryResult);
			Log.d(TAG,
					"inquiryResult code :"
							+ inquiryResult.getJniResultStatus().getStatus());
			Log.d(TAG,
					"inquiryResult datalist size :"
							+ (inquiryResult.getDataList() == null ? "null"
									: inquiryResult.getDataList().size()));

			lineBean.setOPERATIONSET("7");
			DataWithError<LineResultBean> comparisonResult = statisticsApi
					.getLineData(lineBean);
			lineDataSets = mergeDataSet("7", lineDataSets, comparisonResult);
			Log.d(TAG,
					"compResult code :"
							+ comparisonResult.getJniResultStatus().getStatus());
			Log.d(TAG,
					"compResult datalist size :"
							+ (comparisonResult.getDataList() == null ? "null"
									: comparisonResult.getDataList().size()));
			// The status stays 0 only if no reply failed and none came back empty. After a failure
			// its status object is copied in, and later successful replies still add series but do
			// not reset it.
			if (lineDataSets.getJniResultStatus().getStatus() == 0) {
				int maxValue = maxValue(favoritesResult);
				maxValue = maxValueFrom(visitResult, maxValue);
				maxValue = maxValueFrom(inquiryResult, maxValue);
				maxValue = maxValueFrom(comparisonResult, maxValue);
				// Worked example: a peak of 37 becomes 37 + 7 = 44, which rounds up to 50. A peak
				// of 0 stays 0 and is replaced by 10 on the next line.
				maxValue = calcAxisMax(maxValue);
				result.setMaxAxisValue(maxValue == 0 ? 10 : maxValue); // 最大值为0，则y轴出来会等分0

				// Labels come from the first series' entries. Each entry carries its
				// LineResultBean through setData. An entry with an empty or non-numeric TIMESTART
				// adds no label, and that makes the count check below fail.
				List<Entry> listEntries = ((LineDataSet) lineDataSets.getDataList().get(0)).getYVals();
				List<String> xCoors = new ArrayList<String>();
				for (Entry entry : listEntries) {
					LineResultBean lrb = (LineResultBean) entry.getData();
					if (!EmptyCheckUtils.isEmpty(lrb.getTIMESTART())) {
						try {
							xCoors.add(formatTimeLabel(
									Long.parseLong(lrb.getTIMESTART()),
									lineBean.getDataType()));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
				}
				result.setXAxisLabels(xCoors);
			}

			result.setLineDataSets(lineDataSets);

			/* 数据点数量和x坐标数量不一致时，提示网络出错 */
			if (result.getLineDataSets().getJniResultStatus().getStatus() == 0) {
				if (!isAllDataCountMatched(result)) {
					result.getLineDataSets().getJniResultStatus().setStatus(
							101);
					result.getLineDataSets().getJniResultStatus().setMsg(
							getContext().getString(R.string.no_net));
				}
			}

			return result;
		}

		public void consumeResult(StatisticsResult result) {
		}

		/**
		 * Called only when the status is 0, which is also the only case in which the labels were
		 * set. It compares each series' entry count with the label count.
		 */
		private boolean isAllDataCountMatched(StatisticsResult result) {
			List<String> xLabels = result.getXAxisLabels();
			List<ILineDataSet> lineDataSets = result.getLineDataSets()
					.getDataList();

			int labelCount = xLabels.size();
			for (ILineDataSet lineDataSet : lineDataSets) {
				if (lineDataSet.getEntryCount() != labelCount)
					return false;
			}
			return true;
		}

		/**
		 * "年" labels use DateFormatter with pattern "M" followed by 月. "月" and "周" both use
		 * "MM/dd". Any other dataType gives an empty label.
		 */
		private String formatTimeLabel(long timeInMs, String dataType) {
			String timeStr = "";
			if ("年".equals(dataType))
				timeStr = DateFormatter.format(timeInMs, "M") + "月";
			else if ("月".equals(dataType))
				timeStr = DateFormatter.format(timeInMs, "MM/dd");
			else if ("周".equals(dataType))
				timeStr = DateFormatter.format(timeInMs, "MM/dd");
			return timeStr;
		}

		/**
		 * A reply with a nonzero status replaces the container's status object with its own. A
		 * successful reply with an empty list sets the current status to 101 with the no_net
		 * message. A non-empty reply appends one series named and coloured by its set code. An
		 * unknown set code appends nothing.
		 */
		private DataWithError<ILineDataSet> mergeDataSet(String set,
				DataWithError<ILineDataSet> lineDataSets,
				DataWithError<LineResultBean> lineResult) {
			if (lineDataSets == null) {
				lineDataSets = new DataWithError<ILineDataSet>();

				JniResultStatusBean jniResultStatusBean = new JniResultStatusBean();
				jniResultStatusBean.setStatus(0);
				lineDataSets.setJniResultStatus(jniResultStatusBean);
			}
			if (lineResult.getJniResultStatus().getStatus() != 0) {
				lineDataSets.setJniResultStatus(lineResult.getJniResultStatus());
			} else {
				List<LineResultBean> lineResults = lineResult.getDataList();
				List<ILineDataSet> listLineDataSet = lineDataSets.getDataList();
				// The list is created on the first successful merge. When all replies fail, the
				// data list can remain null.
				if (listLineDataSet == null) {
					listLineDataSet = new ArrayList<ILineDataSet>();
					lineDataSets.setDataList(listLineDataSet);
				}
				if (!EmptyCheckUtils.isEmpty(lineResults)) {
					// 产品收藏
					if ("1".equals(set)) {
						listLineDataSet.add(createLineDataSet(
								lineResults, "产品收藏",
								R.color.statitics_color1));
					}
					// 产品访问
					else if ("2".equals(set)) {
						listLineDataSet.add(createLineDataSet(
								lineResults, "产品访问",
								R.color.statitics_color3));
					} // 产品询价
					else if ("4".equals(set)) {
						listLineDataSet.add(createLineDataSet(
								lineResults, "产品询价",
								R.color.statitics_color5));
					}
					// 产品对比
					else if ("7".equals(set)) {
						listLineDataSet.add(createLineDataSet(
								lineResults, "产品对比",
								R.color.statitics_color4));
					}
				} else {
					lineDataSets.getJniResultStatus().setStatus(101);
					lineDataSets.getJniResultStatus().setMsg(
							getContext().getString(R.string.no_net));
				}
			}
			return lineDataSets;
		}

		/**
		 * Each y value is the parsed NUM, and each x value is the item's index in the server list.
		 * The colour resource is applied to the line, the circles, the circle holes and the
		 * highlight.
		 */
		private LineDataSet createLineDataSet(List<LineResultBean> lineDatas,
				String label, int colorRes) {
			ArrayList<Entry> listEntries = new ArrayList<Entry>();
			for (int i = 0; i < lineDatas.size(); ++i) {
				LineResultBean lrb = lineDatas.get(i);
				// The x index is the position in the server list, so the entries line up with
				// xCoors only if every series comes back in the same bucket order. A NUM that is
				// not an integer skips the entry, as in maxValueFrom.
				int num;
				try {
					num = Integer.parseInt(lrb.getNUM());
				} catch (NumberFormatException e) {
					e.printStackTrace();
					continue;
				}
				Entry entry = new Entry(num, i);
				entry.setData(lrb);
				listEntries.add(entry);
			}
			LineDataSet lineDataSet = new LineDataSet(listEntries, label);
			lineDataSet.setLineWidth(1.75f);
			lineDataSet.setCircleRadius(3f);
			// Android M added the getColor overload that takes a Theme. Older releases must use
			// the one-argument form.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				lineDataSet.setColor(getContext().getResources().getColor(
						colorRes, null));
				lineDataSet.setCircleColor(getContext().getResources().getColor(
						colorRes, null));
				lineDataSet.setCircleColorHole(getContext().getResources()
						.getColor(colorRes, null));
				lineDataSet.setHighLightColor(getContext().getResources().getColor(colorRes, null));
			} else {
				lineDataSet.setColor(getContext().getResources().getColor(
						colorRes));
				lineDataSet.setCircleColor(getContext().getResources().getColor(
						colorRes));
				lineDataSet.setCircleColorHole(getContext().getResources()
						.getColor(colorRes));
				lineDataSet.setHighLightColor(getContext().getResources().getColor(colorRes));
			}
			return lineDataSet;
		}

		/**
		 * Starting from 0 means a result of all negative values still returns 0, which calcAxisMax
		 * and the caller then turn into 10.
		 */
		private int maxValue(DataWithError<LineResultBean> lineResult) {
			int maxValue = 0;
			return maxValueFrom(lineResult, maxValue);
		}

		/**
		 * Reads getDataList without a null check. It runs only after a status of 0, which
		 * mergeDataSet keeps only when every reply returned a non-empty list. Empty or non-integer
		 * NUM values are skipped.
		 */
		private int maxValueFrom(DataWithError<LineResultBean> lineResult,
				int maxValue) {
			List<LineResultBean> lineResults = lineResult.getDataList();
			for (LineResultBean line : lineResults) {
				if (!EmptyCheckUtils.isEmpty(line.getNUM())) {
					try {
						int value = Integer.parseInt(line.getNUM());
						if (value > maxValue)
							maxValue = value;
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			return maxValue;
		}

		/**
		 * Counts upward one step at a time until the value is divisible by ten. For example, 44
		 * becomes 50, and 50 stays 50.
		 */
		private int roundUpToTen(int value) {
			while (value % 10 != 0)
				++value;
			return value;
		}

		/**
		 * Adds a fifth using integer division as headroom, then rounds up to a multiple of ten.
		 * For example, 3 plus 0 rounds to 10, and 100 plus 20 stays 120.
		 */
		private int calcAxisMax(int maxValue) {
			maxValue = maxValue == 0 ? 0 : roundUpToTen(maxValue
					+ (maxValue / 5));// 留点空白
			return maxValue;
		}
	}

	/**
	 * One result type shared by all three loaders. Each loader fills only its own fields and
	 * leaves the rest null or 0, so handleLoadResult reads the fields that match the loader id.
	 */
	public static class StatisticsResult {

		private List<DataWithError<LineResultBean>> lineResults;
		private DataWithError<ILineDataSet> lineDataSets;
		private List<String> xAxisLabels;
		/**
		 * Set only when the merged line status is 0. The value is then at least 10 and a multiple
		 * of ten.
		 */
		private int maxAxisValue;
		private int clickPosition;

		private DataWithError<StatisticsBean> statisticsResult;

		public int getMaxAxisValue() {
			return maxAxisValue;
		}

		public void setMaxAxisValue(int maxAxisValue) {
			this.maxAxisValue = maxAxisValue;
		}

		public List<String> getXAxisLabels() {
			return xAxisLabels;
		}

		public void setXAxisLabels(List<String> xAxisLabels) {
			this.xAxisLabels = xAxisLabels;
		}

		public DataWithError<ILineDataSet> getLineDataSets() {
			return lineDataSets;
		}

		public void setLineDataSets(DataWithError<ILineDataSet> lineDataSets) {
			this.lineDataSets = lineDataSets;
		}

		public List<DataWithError<LineResultBean>> getLineResults() {
			return lineResults;
		}

		public void setLineResults(
				List<DataWithError<LineResultBean>> lineResults) {
			this.lineResults = lineResults;
		}

		public int getClickPosition() {
			return clickPosition;
		}

		public void setClickPosition(int clickPosition) {
			this.clickPosition = clickPosition;
		}

		private DataWithError<PermissionBean> permissionResult;

		public DataWithError<PermissionBean> getPermissionResult() {
			return permissionResult;
		}

		public void setPermissionResult(
				DataWithError<PermissionBean> permissionResult) {
			this.permissionResult = permissionResult;
		}

		public DataWithError<StatisticsBean> getStatisticsResult() {
			return statisticsResult;
		}

		public void setStatisticsResult(
				DataWithError<StatisticsBean> statisticsResult) {
			this.statisticsResult = statisticsResult;
		}

	}

	@Override
	public void onLoaderReset(Loader loader) {

	}

	/**
	 * Any id other than the three loader ids returns null.
	 */
	@Override
	public Loader<StatisticsResult> onCreateLoader(int id, Bundle args) {
		DataListLoader<StatisticsResult> loader = null;
		if (id == PERMISSION_LOADER_ID) {
			loader = new PermissionLoader(getActivity(), args);
		} else if (id == STATISTICS_LOADER_ID) {
			loader = new StatisticsInfoLoader(getActivity(), args);
		} else if (id == LINE_LOADER_ID) {
			loader = new GetLineDataLoader(getActivity(), args);
		}
		return loader;
	}

	public void handleLoadResult(Loader<StatisticsResult> loader,
			StatisticsResult result) {

		// Dispatches on the id of the loader that finished, not on which fields of the result are
		// filled.
		int loaderId = loader.getId();
		if (loaderId == PERMISSION_LOADER_ID) {
			DataWithError<PermissionBean> permissionResult = result
					.getPermissionResult();
			int position = result.getClickPosition();
			// ErrorHandler sees every status, including 0, before the switch decides whether to
			// open the list.
			ErrorHandler.handleStatus(getActivity(), permissionResult
					.getJniResultStatus().getStatus(),
					permissionResult.getJniResultStatus().getERRORDESC());
			// Statuses 0, 310003, 310004 and 310005 all open the clicked row's list. Any other
			// status goes only through ErrorHandler.
			switch (permissionResult.getJniResultStatus().getStatus()) {
			case 0:
				openStatisticList(position);
				break;
			case 310003:
				openStatisticList(position);
				break;
			case 310004:
				openStatisticList(position);
				break;
			case 310005:
				openStatisticList(position);
				break;
			default:
				break;
			}
		} else if (loaderId == STATISTICS_LOADER_ID) {
			DataWithError<StatisticsBean> statisticsResult = result
					.getStatisticsResult();
			// Type codes map to rows as follows: 1 to index 0, 4 to index 1, 16 to index 2 and 8
			// to index 3. Other codes are ignored. A type that is not an integer makes parseInt
			// throw.
			if (statisticsResult.getJniResultStatus().getStatus() == 0) {
				List<StatisticsBean> results = statisticsResult.getDataList();
				for (StatisticsBean bean : results) {
					String statisticsData = bean.getSTATISDATA();
					int typeCode = Integer.parseInt(bean
							.getSTATISTICALTYPE());
					switch (typeCode) {
					case 1:
						statisticsItems.get(0).setSTATISDATA(statisticsData);
						break;
					case 4:
						statisticsItems.get(1).setSTATISDATA(statisticsData);
						break;
					case 8:
						statisticsItems.get(3).setSTATISDATA(statisticsData);
						break;
					case 16:
						statisticsItems.get(2).setSTATISDATA(statisticsData);
						break;
					}
				}
				adapter.notifyDataSetChanged();

			} else {
				// On failure the server's ERRORDESC is shown and the counters keep their previous
				// values.
				Toast.makeText(
						getActivity(),
						statisticsResult.getJniResultStatus().getERRORDESC(),
						Toast.LENGTH_SHORT).show();
			}
		} else if (loaderId == LINE_LOADER_ID) {
			DataWithError<ILineDataSet> lineResult = result.getLineDataSets();
			// A nonzero status, including 101 from the count check, leaves the existing chart as
			// it is and shows no message.
			if (lineResult.getJniResultStatus().getStatus() == 0) {
				List<ILineDataSet> lineDataSets = lineResult.getDataList();
				List<String> xcoors = result.getXAxisLabels();
				Log.d(TAG, "xcoorsize :" + xcoors.size());
				Log.d(TAG, "lineDataSets :" + lineDataSets.size());
				String xcoorvalue = "";
				for (String coor : xcoors)
					xcoorvalue += coor + "  ";
				Log.d(TAG, "xcoorvalue :" + xcoorvalue);

				Log.d(TAG, "xcoorvalue :" + xcoorvalue);
				// In this chart API, LineData takes the x label list together with the series.
				// Entries are matched to labels by their x index.
				LineData data = new LineData(xcoors, lineDataSets);
				data.setDrawValues(false);
				if (!lineChart.isEmpty())
					lineChart.clearValues();
				lineChart.setData(data);
				YAxis leftAxis = lineChart.getAxisLeft();
				// With force set to true and a maximum of 50, the six labels fall at 0, 10, 20,
				// 30, 40 and 50.
				leftAxis.setAxisMaxValue(result.getMaxAxisValue());
				leftAxis.setLabelCount(AXIS_LABEL_COUNT, true);
				lineChart.notifyDataSetChanged();
				// notifyDataSetChanged must run before the animation so the chart recalculates
				// with the new data and axis maximum.
				lineChart.animateX(500);
			}
		}
	}

	/**
	 * 打开列表
	 */
	public void openStatisticList(int position) {
		// Passes the row name and a list query built from queryBean's range. The
		// position-to-operation-set mapping matches the codes used in GetLineDataLoader.
		Intent i = new Intent(getActivity(), StatisticListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(AppConstants.KEY_STATISTICS_NAME,
				statisticsItems.get(position).getStatisticsName());
		StatisticsListBean listBean = new StatisticsListBean();
		listBean.setSTARTTIME(queryBean.getSTARTTIME());
		listBean.setENDTIME(queryBean.getENDTIME());
		int opSet = -1;
		switch (position) {
		case 0:
			opSet = 1;
			break;
		case 1:
			opSet = 2;
			break;
		case 2:
			opSet = 4;
			break;
		case 3:
			opSet = 7;
			break;
		}
		listBean.setOPERATIONSET(String.valueOf(opSet));
		bundle.putParcelable(AppConstants.KEY_LIST_BEAN, listBean);

		i.putExtra(AppConstants.KEY_BUNDLE, bundle);
		getActivity().startActivity(i);
	}

	/**
	 * Only the counters are reloaded here. The chart is refreshed separately through
	 * reloadLineData.
	 */
	public void refreshStatistics() {
		loadStatisticsInfo();
	}

}
