/*
 * Shows the topics kept in ReportWaterWasteFragment.topicList and reports a chosen topic as its
 * label and numeric id. Each topic is a StringTriple whose first value is parsed as the id, whose
 * second is shown as the label, and whose third is loaded as the image URL. topics holds a
 * reference to that static list, so the adapter and both click paths read the same entries.
 * onCreateView works out selectedPosition from the argument, and getView then checks the radio
 * button of that row. A pick arrives either from a row click on the ListView or from the radio
 * button inside a row; both parse the first value as an int before calling the listener.
 */
package app.settings.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import app.model.StringTriple;
import app.utils.DebugLog;
import fragments.ReportWaterWasteFragment;

import uiCallbacks.BaseFragment;

import java.util.ArrayList;

/**
 * Lists ReportWaterWasteFragment.topicList as single-choice rows. It pre-selects the row whose second value
 * matches the "topic" argument and reports picks to TopicSelectionListener.
 */
public class ProblemListFragment extends BaseFragment {
	ListView listView;

	String emptyText = "";

	TextView headerText;

	/**
	 * Replaced by a reference to ReportWaterWasteFragment.topicList in onCreateView, so it is not
	 * a copy.
	 */
	ArrayList topics = new ArrayList();

	/**
	 * Numeric id of the pre-selected topic, or 0 when no topic matches.
	 */
	int topicId = 0;

	/**
	 * Row whose radio button is checked. -1 means no row, since no position equals it.
	 */
	int selectedPosition = -1;

	StringTriple selectedTopic;

	TopicAdapter adapter;
	
	String selectedTopicName="";
	TopicSelectionListener listener;

	/**
	 * Runs before onCreateView. The host must implement TopicSelectionListener, or a new
	 * ClassCastException is thrown.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {

			listener = (TopicSelectionListener) activity;

		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		inflateContent(inflater, container,
				com.sew.scm.eesl.R.layout.fragment_report_problem_listview);
		init();
		try {

			headerText = (TextView) getContentView()
					.findViewById(
							com.sew.scm.eesl.R.id.tv_headerdetail);

			listView = (ListView) getContentView()
					.findViewById(com.sew.scm.eesl.R.id.lv_common);

			// Without arguments, selectedTopicName keeps its empty default.
			Bundle bundle = getArguments();

			if (bundle != null) {
				selectedTopicName = bundle.getString("topic");

				DebugLog.logDebug(
						"Prelogin_ReportWaterWaste_problem_list_fragment",
						"selected topic::::::::--" + selectedTopicName);
			}

			// With an empty list no adapter is set, and the list shows nothing.
			if (ReportWaterWasteFragment.topicList.size() > 0) {

				for (int i = 0; i < ReportWaterWasteFragment.topicList.size(); i++) {
					topics = ReportWaterWasteFragment.topicList;

					// Matches labels without regard to case. If several labels match, the last one
					// sets topicId and selectedPosition. For example, a topic ("3", "Leak", url)
					// with the argument "leak" gives topicId 3 and checks that row. A non-numeric
					// id stops the scan at that entry, so later entries are not checked.
					for (int j = 0; j < topics.size(); j++) {
						try {

							if (selectedTopicName
									.equalsIgnoreCase(((StringTriple) topics
											.get(j)).getSecond())) {

								topicId = Integer
										.parseInt(((StringTriple) topics.get(j))
												.getFirst());
								listView.setItemChecked(j, true);
								selectedPosition = j;
							}
						} catch (NumberFormatException nfe) {
							nfe.printStackTrace();
							break;
						}
					}

					// Single choice mode means the list keeps at most one row checked.
					listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

					adapter = new TopicAdapter(getActivity(), topics);

					
					
					
					listView.setAdapter(adapter);
					listView.invalidate();

					// A row click reports a pick without changing selectedPosition, so the radio
					// buttons change only through their own listener.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
												int position, long arg3) {
							try {

								// A non-numeric first value skips reporting this pick.
								int clickedId = Integer
										.parseInt(((StringTriple) topics.get(position))
												.getFirst());
								String topicData = ((StringTriple) topics
										.get(position)).getSecond();

								// The numeric id, as the radio button passes it.
								String programName = Integer.toString(clickedId);

								DebugLog.logDebug(
										"Prelogin_ReportWaterWaste_problem_list_fragment",
										"Selected TOPIC ID????????????????" + topicId);
								DebugLog.logDebug(
										"Prelogin_ReportWaterWaste_problem_list_fragment",
										"Selected TOPIC DATA????????????????"
												+ topicData);

								// Label first, then id: the topic ("3", "Leak", url) yields
								// onTopicSelected("Leak", "3").
								listener.onTopicSelected(topicData, programName);

							} catch (NumberFormatException nfe) {
								nfe.printStackTrace();
							}
						

						}
					});

				}

			}

		} catch (NumberFormatException nfe) {
			nfe.printStackTrace();
		}

		return getContentView();
	}

	/*
	 * TOPIC Adapter for TOpiList View
	 */
	public class TopicAdapter extends BaseAdapter {
		/**
		 * Holds the same list reference passed to the constructor; no copy is made.
		 */
		private ArrayList items = new ArrayList();
		private Context context;

		public TopicAdapter(Context context, ArrayList values) {
			try {
				this.context = context;
				this.items = values;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public StringTriple getItem(int i) {
			return (StringTriple) items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// The row position doubles as its id, so an id stays stable only while the list order
			// does.
			return i;
		}

		/**
		 * Reuses a recycled row through its TopicViewHolder tag, or inflates and tags a new one.
		 * Every call also hides the soft keyboard.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			getActivity().getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			final TopicViewHolder holder;

			if (view == null) {
				holder = new TopicViewHolder();

				try {
					LayoutInflater vi = (LayoutInflater) getActivity()
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = vi.inflate(
							com.sew.scm.eesl.R.layout.topic_list_layout, null);

					holder.details = (TextView) view
							.findViewById(com.sew.scm.eesl.R.id.tv_topic_details);
					holder.icon = (ImageView) view
							.findViewById(com.sew.scm.eesl.R.id.iv_topic_icon);
					holder.radioButton = (RadioButton) view
							.findViewById(com.sew.scm.eesl.R.id.rb_topic);
					holder.icon.setVisibility(View.GONE);
					view.setTag(holder);
					view.setTag(
							com.sew.scm.eesl.R.id.rb_topic,
							holder.radioButton);

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				holder = (TopicViewHolder) view.getTag();
			}

			try {

				// getItem casts each entry to StringTriple, so an entry of any other type throws
				// here, and the catch leaves the row unbound.
				selectedTopic = (StringTriple) getItem(position);

				// Stores the row position on the radio button as its tag.
				holder.radioButton.setTag(position);
				DebugLog.logDebug(
						"Prelogin_ReportWaterWaste_problem_list_fragment",
						"ITEM POSTION ::" + position);
				DebugLog.logDebug(
						"Prelogin_ReportWaterWaste_problem_list_fragment",
						"ITEM program POSTION >>>" + selectedTopic);
				DebugLog.logDebug(
						"Prelogin_ReportWaterWaste_problem_list_fragment",
						"image url >>>" + selectedTopic.getThird());
				Picasso.with(getActivity())
						.load(selectedTopic.getThird())
						.placeholder(com.sew.scm.eesl.R.drawable.no_image)
						.error(com.sew.scm.eesl.R.drawable.no_image)
						.into(holder.icon);

				if (selectedTopic != null) {

					holder.details.setText(selectedTopic.getSecond());

					// Both branches are needed because a recycled row keeps the checked state of
					// the row it showed before.
					if (position == selectedPosition)
						holder.radioButton.setChecked(true);
					else
						holder.radioButton.setChecked(false);

					holder.radioButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							int postion = ((Integer) v.getTag()).intValue();

							// A non-numeric id returns early, so neither the listener call nor the
							// checked row changes.
							int topicId;
							try {
								topicId = Integer
										.parseInt(((StringTriple) topics
												.get(position)).getFirst());
							} catch (NumberFormatException nfe) {
								nfe.printStackTrace();
								return;
							}
							String topicData = ((StringTriple) topics
									.get(position)).getSecond();

							DebugLog.logDebug(
									"Prelogin_ReportWaterWaste_problem_list_fragment",
									"Selected TOPIC ID????????????????"
											+ topicId);
							DebugLog.logDebug(
									"Prelogin_ReportWaterWaste_problem_list_fragment",
									"Selected TOPIC DATA????????????????"
											+ topicData);

							listener.onTopicSelected
									(topicData,
											Integer.toString(topicId));

							// The checked row follows the tapped row position.
							selectedPosition = position;
							listView.setItemChecked(selectedPosition, true);

						}
					});


				}

			} catch (Exception exception) {
				exception.printStackTrace();
			}
			return view;
		}

		/**
		 * Cached on each row view through setTag, so recycled views skip the findViewById calls.
		 */
		public class TopicViewHolder {
			public TextView details;
			public ImageView icon;
			public RadioButton radioButton;
		}

	}
	
	/**
	 * Implemented by the host. programName receives the topic's numeric id as a string, not a
	 * name.
	 */
	public interface TopicSelectionListener{
		
		void onTopicSelected(String topicData,String programName);
	}
}
