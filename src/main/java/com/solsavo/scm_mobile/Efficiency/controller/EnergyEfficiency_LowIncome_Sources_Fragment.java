/*
 * Shows an editable list of income sources, one swipeable card per entry, backed by the static
 * sources list that outlives each view and is shared with the nested adapter and date picker.
 * onCreateView inflates the layout and labels it with texts looked up in the database helper by
 * session token. It then either seeds the list with one empty IncomeSource or applies a choice
 * passed back in the arguments bundle under the keys Type, position and selecteditemvalue. Working
 * member and pay frequency picks go out through the host's SourceSelectionListener, while hire
 * dates come back from DatePickerFragment to the adapter. Each card's fields copy edits straight
 * into its IncomeSource, and its delete and submit buttons change the shared list in place.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.a.a_2;
import com.daimajia.swipe.c.b_2;
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.FuelOption;
import com.solsavo.scm_mobile.dataset.IncomeSource;
import com.solsavo.scm_mobile.utilities.Constants;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EnergyEfficiency_LowIncome_Sources_Fragment extends BaseFragment
{
	Context context;

	RecyclerView recyclerView;

	TextView addIcon;

	// Static so that DatePickerFragment can reach the adapter
	private static EnergyEfficiency_LowIncome_Sources_Fragment.SourceAdapter sourceAdapter;

	SourceSelectionListener listener;

	ArrayList<FuelOption> members;

	/**
	 * Static, so the entries survive the fragment being recreated: onCreateView seeds a fresh
	 * one-item list only when this is null or empty, and otherwise reuses the entries and applies
	 * the bundle's selection to them.
	 */
	public static ArrayList<IncomeSource> sources;
	/**
	 * Overwritten on every bind with the bound position plus one and used only for that card's
	 * title, so position 0 is shown as Source 1.
	 */
	int currentSourceNumber = 0;

	RelativeLayout workingMemberLayout;
	TextView workingMemberDetail, workingMemberLabel;
	/**
	 * Stays empty until a workingmember selection arrives in the bundle; onCreateView compares it
	 * with the localized yes label to decide whether the add icon stays visible.
	 */
	private String workingMemberValue = "";

	/**
	 * One flag for the whole fragment, not one per card; the info button of any card flips it and
	 * shows or hides only that card's details.
	 */
	boolean detailsVisible = true;

	Button submitButton;

	/**
	 * Implemented by the host the fragment attaches to. from names the picker being opened
	 * (workingmember or oftenpaid); position is the card index for oftenpaid and 0 for
	 * workingmember; list is members for oftenpaid and null otherwise.
	 */
	public interface SourceSelectionListener
	{

		void onItemSelected(String from, int selectedItemPosition, ArrayList<FuelOption> list);
	}

	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
		try
		{
			// The host context must implement SourceSelectionListener; if the cast fails, a new
			// ClassCastException carrying the context's text is thrown and attaching stops here.
			listener = (SourceSelectionListener) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View rootView = inflater.inflate(R.layout.energyefficiency_lowincome_members_fragment,
				container, false);

		try
		{
			// init() runs before any view lookup. An exception anywhere in this block is printed
			// and onCreateView carries on, so fields not yet assigned stay null for the second
			// block.
			init();

			context = w();
			// The add icon is looked up on the object w() returns, not inside rootView.
			addIcon = w().findViewById(R.id.iv_searchicon);
			recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_members);
			workingMemberLayout = (RelativeLayout) rootView.findViewById(R.id.rel_working_member);
			workingMemberDetail = rootView.findViewById(R.id.tv_working_member_detail);
			workingMemberLabel = rootView.findViewById(R.id.tv_working_member);

			// The working member row starts out showing the localized yes label, the same text the
			// branches below compare against.
			workingMemberDetail.setText(getDbHelper()
					.getLabelText(c(R.string.Efficiency_yes),
                    			getSessionToken()));

			addIcon.setVisibility(View.VISIBLE);
			workingMemberLayout.setVisibility(View.VISIBLE);
			workingMemberLabel.setText(getDbHelper()
					.getLabelText(c(R.string.Efficiency_reg_label_age),
                    			getSessionToken()));

			submitButton = rootView.findViewById(R.id.bt_submit_eelim);
			submitButton.setText(getDbHelper()
					.getLabelText(c(R.string.Common_Save),
                    			getSessionToken()));
			// Saving only calls c() on o() of w(); the entries are not read or written here.
			submitButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					w().o().c();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			try
			{
				final Bundle bundle = q();

				// When the list is null or empty, one blank IncomeSource is created so at least
				// one card is shown; the bundle is not read in this branch.
				if (sources == null || sources.size() == 0)
				{
					IncomeSource source = new IncomeSource();
					sources = new ArrayList<IncomeSource>();
					sources.add(source);
					recyclerView.setLayoutManager(new LinearLayoutManager(w()));
					sourceAdapter = new EnergyEfficiency_LowIncome_Sources_Fragment.SourceAdapter(w(), sources);
					recyclerView.setAdapter(sourceAdapter);

				}
				else
				{
					if (bundle != null)
					{
						// getString("Type") has no default, so a bundle without Type throws here;
						// the inner catch prints it and the adapter setup below is skipped for
						// this pass.
						if (bundle.getString("Type").equalsIgnoreCase("oftenpaid"))
						{
							// position picks the card whose pay frequency is replaced; for
							// example, position 1 with selecteditemvalue Weekly sets the second
							// source's oftenPaid to Weekly.
							sources.get(bundle.getInt("position"))
									.setOftenPaid(bundle.getString("selecteditemvalue"));
						}
						if (bundle.getString("Type").equalsIgnoreCase("workingmember"))
						{
							// Read with an empty default so the comparisons below never see null,
							// even though the label is set from the plain getString.
							workingMemberValue = bundle.getString("selecteditemvalue", "");
							workingMemberDetail.setText(bundle.getString("selecteditemvalue"));
						}
					}
					// Three outcomes: no choice yet resets the label to yes and shows the add
					// icon; a choice equal to the localized yes label, ignoring case, also shows
					// it; any other choice hides the icon and sets no new adapter in this pass.
					if (workingMemberValue.equalsIgnoreCase(""))
					{
						workingMemberDetail.setText(getDbHelper()
								.getLabelText(c(R.string.Efficiency_yes),
                                			getSessionToken()));
						addIcon.setVisibility(View.VISIBLE);
						recyclerView.setLayoutManager(new LinearLayoutManager(w()));
						sourceAdapter = new EnergyEfficiency_LowIncome_Sources_Fragment.SourceAdapter(w(), sources);
						recyclerView.setAdapter(sourceAdapter);
					}
					else if (workingMemberValue.equalsIgnoreCase(getDbHelper()
							.getLabelText(c(R.string.Efficiency_yes),
                    						getSessionToken())))
					{
						addIcon.setVisibility(View.VISIBLE);
						recyclerView.setLayoutManager(new LinearLayoutManager(w()));
						sourceAdapter = new EnergyEfficiency_LowIncome_Sources_Fragment.SourceAdapter(w(), sources);
						recyclerView.setAdapter(sourceAdapter);
					}
					else
					{
						addIcon.setVisibility(View.GONE);
					}

				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			// Placed after both branches, so the icon gets its plus text whichever branch ran,
			// even when the inner catch fired.
			addIcon.setText(R.string.scm_updated_plus_icon);

			workingMemberLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					listener.onItemSelected("workingmember", 0, null);
				}
			});

			addIcon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Appends a blank entry to the shared list and calls d() on the adapter, whose
					// own sources field refers to this same list, so nothing has to be copied.
					IncomeSource source = new IncomeSource();
					sources.add(source);
					sourceAdapter.d();
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// Styles are applied to the container passed in, not to rootView.
		getGlobalAccess().applyStyles(container);
		return rootView;
	}

	/**
	 * The list built on the first line is replaced at once by the caller's list, so members ends
	 * up being that same object; it is what oftenpaid picks pass to the listener.
	 */
	public void setMembers(ArrayList<FuelOption> list)
	{
		members = new ArrayList<FuelOption>();
		members = list;
	}

	/**
	 * Binds each IncomeSource to a card and receives hire dates from DatePickerFragment through
	 * onDateSelected. Its sources field is the list handed to the constructor, which onCreateView
	 * always passes as the fragment's static list.
	 */
	class SourceAdapter extends a_2 implements b_2,
			DatePickerFragment.DateSelectedListener
	{
		ArrayList<IncomeSource> sources = new ArrayList<IncomeSource>();
		public String selectedDate = "";
		public Context context;

		public SourceAdapter(Context context,
				ArrayList<IncomeSource> sourcesList)
		{
			this.context = context;
			this.sources = sourcesList;
		}

		public EnergyEfficiency_LowIncome_Sources_Fragment.SourceViewHolder inflateViewHolder(
				ViewGroup parent, int viewType)
		{
			View v = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.energyefficiency_lowincome_sources_template, parent, false);
			// Styles are applied to each card layout before the holder looks up its views.
			getGlobalAccess().applyStyles((ViewGroup) v);
			return new EnergyEfficiency_LowIncome_Sources_Fragment.SourceViewHolder(v);
		}

		@Override
		public void onDateSelected(String selecteddate, int position)
		{
			// The date is stored on the entry at position before d() is called on the static
			// adapter; selectedDate keeps only the latest date, whichever card it came from.
			selectedDate = selecteddate;
			sources.get(position).setDateOfHire(selecteddate);
			sourceAdapter.d();
		}

		public void bindSourceView(final EnergyEfficiency_LowIncome_Sources_Fragment.SourceViewHolder holder, final int position)
		{
			try
			{
				currentSourceNumber = position + 1;

				holder.sourceTitle.setText("Source " + currentSourceNumber);
				holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
				holder.swipeLayout.a(SwipeLayout.DragEdge.Right,
						holder.swipeLayout.findViewById(R.id.back));

				holder.dobLayout.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View arg0)
					{
						// The picker is built with this card's position and hands it back,
						// together with the formatted date, to onDateSelected.
						DatePickerFragment date = new DatePickerFragment(position);
						date.a(EnergyEfficiency_LowIncome_Sources_Fragment.this.w().o(), "datePicker");
					}
				});

			holder.oftenPaidLayout.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						listener.onItemSelected("oftenpaid", position, members
								);
					}
				});

				holder.personName.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Effici_connect_person),
                 					getSessionToken()));
				holder.employer.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Effici_reg_employer),getSessionToken()));
				holder.dob.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Effici_reg_doh),getSessionToken()));
				holder.typeOfWork.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Effici_reg_type),getSessionToken()));
				holder.grossPay.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Effici_reg_gross_pay),getSessionToken()));
				holder.oftenPaid.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Efficiency_lowincome_Reg_OftenPaid),getSessionToken()));

				// The input fields get the localized optional hint, while the captions above them
				// get the field names.
				holder.employerInput.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Optional),getSessionToken()));
				holder.personNameInput.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Optional),getSessionToken()));
				holder.grossPayInput.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Optional),getSessionToken()));
				holder.dobDetail.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Optional),getSessionToken()));
				holder.typeOfWorkInput.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Optional),getSessionToken()));
				holder.oftenPaidDetail.setHint(getDbHelper()
						.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Optional),getSessionToken()));

				// The position goes into the view's tag so a watcher reads the row it serves when
				// the text changes, instead of a value captured at bind time.
				holder.personNameInput.setTag(Integer.valueOf(position));
				// setText runs before this bind's watcher is added, so loading the stored value
				// does not fire it. Watchers left on a recycled view by earlier binds are not
				// removed; because the tag was updated first, they write the loaded value back to
				// this same entry.
				holder.personNameInput.setText(this.sources.get(position).getPersonName());

				FieldTextWatcher personNameFieldTextWatcher = new FieldTextWatcher(holder.personNameInput)
				{
					public void afterTextChanged(Editable editable)
					{
						int position = (Integer) editText.getTag();
						// Empty text is written back too, so clearing the field clears the value
						// in the model.
						if (editable != null)
						{
							sources.get(position).setPersonName(editable.toString());
						}
					}
				};
				try
				{
					holder.personNameInput.addTextChangedListener(personNameFieldTextWatcher);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				holder.employerInput.setTag(Integer.valueOf(position));
				holder.employerInput.setText(this.sources.get(position).getEmployer());

				FieldTextWatcher employerFieldTextWatcher = new FieldTextWatcher(holder.employerInput)
				{

					public void afterTextChanged(Editable editable)
					{
						int position = (Integer) editText.getTag();
						if (editable != null)
						{
							sources.get(position).setEmployer(editable.toString());
						}
					}
				};
				try
				{
					holder.employerInput.addTextChangedListener(employerFieldTextWatcher);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				holder.typeOfWorkInput.setTag(Integer.valueOf(position));
				holder.typeOfWorkInput.setText(this.sources.get(position).getTypeOfWork());

				FieldTextWatcher typeOfWorkFieldTextWatcher = new FieldTextWatcher(holder.typeOfWorkInput)
				{

					public void afterTextChanged(Editable editable)
					{
						int position = (Integer) editText.getTag();
						if (editable != null)
						{
							sources.get(position).setTypeOfWork(editable.toString());
						}
					}
				};
				try
				{
					holder.typeOfWorkInput.addTextChangedListener(typeOfWorkFieldTextWatcher);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				holder.grossPayInput.setTag(Integer.valueOf(position));
				holder.grossPayInput.setText(this.sources.get(position).getGrossPay());

				FieldTextWatcher grossPayFieldTextWatcher = new FieldTextWatcher(holder.grossPayInput)
				{

					public void afterTextChanged(Editable editable)
					{
						int position = (Integer) editText.getTag();
						if (editable != null)
						{
							sources.get(position).setGrossPay(editable.toString());
						}
					}
				};
				try
				{
					holder.grossPayInput.addTextChangedListener(grossPayFieldTextWatcher);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				holder.oftenPaidDetail.setTag(Integer.valueOf(position));
				holder.oftenPaidDetail.setText(this.sources.get(position).getOftenPaid());

				FieldTextWatcher oftenPaidFieldTextWatcher = new FieldTextWatcher(holder.oftenPaidDetail)
				{

					public void afterTextChanged(Editable editable)
					{
						// Unlike the input boxes, the two picker-fed labels ignore empty text, so
						// clearing one leaves the stored oftenPaid as it was. These watchers read
						// textView because they were built with the TextView constructor.
						int position = (Integer) textView.getTag();
						if (!editable.toString().equalsIgnoreCase(""))
						{
							sources.get(position).setOftenPaid(editable.toString());
						}
					}
				};
				try
				{
					holder.oftenPaidDetail.addTextChangedListener(oftenPaidFieldTextWatcher);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				holder.dobDetail.setTag(Integer.valueOf(position));
				holder.dobDetail.setText(this.sources.get(position).getDateOfHire());

				FieldTextWatcher dobFieldTextWatcher = new FieldTextWatcher(holder.dobDetail)
				{

					public void afterTextChanged(Editable editable)
					{
						int position = (Integer) textView.getTag();
						// Same rule as the pay frequency label: an empty date is never written, so
						// the stored date of hire can only be replaced.
						if (!editable.toString().equalsIgnoreCase(""))
						{
							sources.get(position).setDateOfHire(editable.toString());
						}
					}
				};
				try
				{
					holder.dobDetail.addTextChangedListener(dobFieldTextWatcher);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				holder.infoButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Because the flag is shared, collapsing card 1 sets it to false; tapping
						// card 2's button next takes the else branch, so card 2, already visible,
						// stays visible, shows the minus icon and sets the flag back to true.
						if (detailsVisible)
						{
							holder.sourceCard.setVisibility(View.GONE);
							holder.infoButton.setText(R.string.scm_updated_plus_icon);
							detailsVisible = false;
						}
						else
						{
							holder.sourceCard.setVisibility(View.VISIBLE);
							holder.infoButton.setText(R.string.scm_updated_minus_icon);
							detailsVisible = true;
						}
					}
				});

				// The row position is kept as a keyed tag for the click handlers
				holder.deleteLabel.setTag(R.integer.abc_config_activityDefaultDur, position);
				holder.deleteLabel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(final View v)
					{
						// At least one entry is always kept. With more than one, the row index
						// read from the tag is removed; with one left, an alert is shown and the
						// list is untouched.
						if (EnergyEfficiency_LowIncome_Sources_Fragment.sources.size() > 1)
						{
							// The tag is unboxed to a primitive int, so remove(int) drops the
							// entry at that index rather than searching for an equal object.
							int tag = (Integer) v.getTag(R.integer.abc_config_activityDefaultDur);
							EnergyEfficiency_LowIncome_Sources_Fragment.sources.remove(tag);
							sourceAdapter.d();
						}
						else
						{
							DialogUtils.showAlert(EnergyEfficiency_LowIncome_Sources_Fragment.this.w(),
									getDbHelper()
											.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Message),getSessionToken()),

									"There must be at least 1 family member", 1,
									getDbHelper()
											.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_OK),getSessionToken()),

									"");
						}
					}
				});

				holder.submitButton.setTag(R.integer.abc_config_activityDefaultDur, position);
				holder.submitButton.setOnClickListener(new View.OnClickListener()
				{
			@Override
					public void onClick(final View v)
					{

						// Builds a new IncomeSource from the card's current fields and puts it in
						// place of the card's own entry, read from the keyed tag set at bind time.
						IncomeSource source = new IncomeSource();
						source.setPersonName(holder.personNameInput.getText().toString());
						if (holder.employerInput.getText().toString() != null)
						{
							source.setEmployer(holder.employerInput.getText().toString());
						}
						source.setTypeOfWork(holder.typeOfWorkInput.getText().toString());
						source.setGrossPay(holder.grossPayInput.getText().toString());
						source.setDateOfHire(holder.dobDetail.getText().toString());
						source.setOftenPaid(holder.oftenPaidDetail.getText().toString());
						source.setSourceTitle(holder.sourceTitle.getText().toString());

						// The list size stays the same: the card's earlier IncomeSource object is
						// replaced by the one just built, which also carries the displayed title.
						EnergyEfficiency_LowIncome_Sources_Fragment.sources.set((Integer) v.getTag(R.integer.abc_config_activityDefaultDur), source);

					// The confirmation appears only after the list is updated;
					// setCancelable(false) means it cannot be dismissed by back press or an
					// outside tap, and OK only dismisses it.
					AlertDialog.Builder builder = new AlertDialog.Builder(EnergyEfficiency_LowIncome_Sources_Fragment.this.w());
					builder.setTitle(getDbHelper()
							.getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_Message),getSessionToken()));
					builder.setMessage("Source Added Successfully")
								.setCancelable(false)
							.setPositiveButton(getDbHelper().
									getLabelText(EnergyEfficiency_LowIncome_Sources_Fragment.this.c(R.string.Common_OK),getSessionToken()),
										new DialogInterface.OnClickListener()
										{
											public void onClick(DialogInterface dialog,
													int id)
											{
												dialog.dismiss();
											}
										});

						AlertDialog alert = builder.create();
						alert.show();
					}
				});
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		@Override
		public int getItemCount()
		{
			// Counts the adapter's own list, which is the same object as the fragment's static
			// sources.
			return sources.size();
		}

		/**
		 * Keeps the field it watches so afterTextChanged overrides can read the row position from
		 * that field's tag. Java picks the constructor by the argument's static type: the EditText
		 * one for the four input boxes, leaving textView null, and the TextView one for the two
		 * labels, leaving editText null.
		 */
		class  FieldTextWatcher implements TextWatcher
		{
			EditText editText;

			TextView textView;

			FieldTextWatcher(EditText paramEditText)
			{
				this.editText = paramEditText;
			}

			FieldTextWatcher(TextView paramTextView)
			{
				this.textView = paramTextView;
			}

			public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
			public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

			public void afterTextChanged(Editable editable) {}
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bindSourceView((SourceViewHolder) holder, position);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return inflateViewHolder(parent, viewType);
		}

		/**
		 * Returns the same id, R.id.swipe, for every position; it matches the id each card's
		 * SwipeLayout is looked up by.
		 */
		@Override public int a_(int position)
		{
			return R.id.swipe;
		}
	}

	/**
	 * Dialog for one card's hire date. It reaches the adapter through the static sourceAdapter
	 * field rather than through a listener passed in, and reports back with the position given at
	 * construction.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener
	{

		public interface DateSelectedListener
		{

			void onDateSelected(String date, int position);
		}

		DatePickerDialog datePickerDialog = null;
		DateSelectedListener listener;
		int sourcePosition = 0;
		ScmDBHelper dbHelper = null;
		PreferenceHelper preferenceHelper;
		String sessionToken;

		public DatePickerFragment(int position)
		{
			sourcePosition = position;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState)
		{

			try
			{
				// Use the current date as the default date in the picker
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				// Create a new instance of DatePickerDialog and return it
				dbHelper = ScmDBHelper.getInstance(w());
				preferenceHelper = PreferenceHelper.getInstance(w());
				sessionToken = preferenceHelper
						.getPreference(Constants.PreferenceKeys.getSessionTokenKey());
				// The dialog opens on today's date and is passed as the click handler for both
				// buttons, so the OK and Cancel texts come from the database while clicks are
				// handled by DatePickerDialog itself.
				datePickerDialog = new DatePickerDialog(w(), this, year,
						month, day);
				datePickerDialog
						.setButton(DialogInterface.BUTTON_POSITIVE,
								dbHelper
										.getLabelText(c(R.string.Common_OK),sessionToken),
								datePickerDialog);
				datePickerDialog
						.setButton(DialogInterface.BUTTON_NEGATIVE,
								dbHelper
										.getLabelText(c(R.string.Common_Cancel),sessionToken),
								datePickerDialog);

				DatePicker dp = datePickerDialog.getDatePicker();

				sourceAdapter.d();
				dp.setCalendarViewShown(false);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			// If anything above throws before the dialog is built, datePickerDialog is still null
			// and null is returned.
			return datePickerDialog;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day)
		{
			// The listener is taken from the static adapter at the moment a date is set, so it is
			// whichever adapter was created last.
			listener = sourceAdapter;
			SimpleDateFormat inputFormat = new SimpleDateFormat("MM/dd/yyyy");
			Date date = null;
			try
			{
				// DatePicker months count from 0, hence month + 1. The string is parsed and
				// formatted again with the same MM/dd/yyyy pattern to pad each part to two digits:
				// month index 2 and day 5 give 3/5/ and the year, which is formatted back as
				// 03/05/ and the four-digit year.
				date = inputFormat.parse((month + 1) + "/" + day + "/"
						+ year);
				String formattedDate = inputFormat.format(date);
				listener.onDateSelected(formattedDate, sourcePosition);
			}
			catch (ParseException e)
			{
				e.printStackTrace();
			}

		}
	}

	/**
	 * Looks up every view of one card once, pairing caption TextViews such as personName and dob
	 * with the input boxes or detail labels that hold the values.
	 */
	class SourceViewHolder extends RecyclerView.ViewHolder
	{

		SwipeLayout swipeLayout;
		TextView sourceTitle, deleteLabel,infoButton;
		TextView personName, employer, dob, typeOfWork, grossPay, oftenPaid,
				oftenPaidDetail, dobDetail;
		EditText personNameInput, employerInput, typeOfWorkInput,
				grossPayInput;
		LinearLayout dobLayout, oftenPaidLayout;
		RelativeLayout sourceCard;
		Button dobButton, submitButton;

		public SourceViewHolder(View itemView)
		{
			super(itemView);

			try
			{
				personName = itemView.findViewById(R.id.tv_personname);
				employer = itemView.findViewById(R.id.tv_employer);
				dob = itemView.findViewById(R.id.tv_dob);
				typeOfWork = itemView.findViewById(R.id.tv_typeofwork);
				grossPay = itemView.findViewById(R.id.tv_gross_pay);
				oftenPaid = itemView.findViewById(R.id.tv_often_paid);
				sourceTitle = itemView.findViewById(R.id.tv_source);
				oftenPaidDetail = itemView.findViewById(R.id.tv_often_paid_detail);
				deleteLabel = itemView.findViewById(R.id.tv_delete);
				dobDetail=itemView.findViewById(R.id.tv_dob_detail);

				grossPayInput = itemView.findViewById(R.id.et_gross_pay);
				personNameInput=itemView.findViewById(R.id.et_personname);
				employerInput=itemView.findViewById(R.id.et_employer);
				typeOfWorkInput=itemView.findViewById(R.id.et_type_of_work);

				dobLayout = itemView.findViewById(R.id.ll_dob);
				oftenPaidLayout = itemView.findViewById(R.id.ll_often_paid);
				sourceCard = itemView.findViewById(R.id.cv_source);

				swipeLayout = itemView.findViewById(R.id.swipe);

				infoButton = itemView.findViewById(R.id.btn_sources_info);
				dobButton = itemView.findViewById(R.id.ba_dob);
				submitButton = itemView.findViewById(R.id.bt_submit);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
