/*
 * Lets the user build and edit a list of household members, one expandable, swipeable card per
 * member, and checks each card's required fields before saving it. The members live in a static
 * list that the adapter reads directly, so adding, deleting or saving a card changes that list in
 * place. Picking sex, citizen status or the handicapped value is handed to the host's
 * ItemSelectionListener. The chosen value comes back through the fragment's arguments and is
 * written into the list in onCreateView. Dates are chosen in a picker dialog that writes the text
 * into the card.
 */
package com.solsavo.scm_mobile.Efficiency.controller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.dataset.Member;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.DatePickerHelper;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The host context must implement ItemSelectionListener, because onAttach casts to it and the card
 * rows call it for the list-style fields.
 */
public class EnergyEfficiency_LowIncome_Members_Fragment extends BaseFragment {
	/**
	 * Static so that the static DatePickerFragment can reach the current adapter. Each
	 * onCreateView replaces it with a new adapter built over the same static members list.
	 */
	private static MemberAdapter adapter;
	RecyclerView membersList;
	Context context;
	Button submitButton;
	RelativeLayout workingMemberLayout;
	TextView searchIcon5;
	/**
	 * One flag for the whole fragment, not one per row, so a toggle click on any card flips based
	 * on the last toggle click on any card.
	 */
	boolean detailsVisible = false;
	/**
	 * Overwritten on every bind with that row's position plus one; it holds no lasting count of
	 * members.
	 */
	int memberNumber = 0;
	/**
	 * Static, so the list outlives any single fragment instance in the process; a new instance
	 * reuses it when it is non-empty instead of starting over.
	 */
	public static ArrayList<Member> members;
	boolean initialized = false;
	ItemSelectionListener itemListener;

	/**
	 * Casting here makes a host that does not implement ItemSelectionListener fail as soon as the
	 * fragment is attached, rather than on the first field click.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		try {
			itemListener = (ItemSelectionListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	/**
	 * Sets up the list, applies any value handed back in the arguments to the matching member, and
	 * wires the add and save controls. Every failure inside is printed and swallowed, so the view
	 * is still returned and styled.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.energyefficiency_lowincome_members_fragment,
				container, false);
		try {
			init();

			context = w();
			// Looked up through w() rather than in rootView, so this icon is not part of this
			// fragment's own layout.
			searchIcon5 = w().findViewById(R.id.iv_searchicon);
			membersList = (RecyclerView) rootView.findViewById(R.id.rv_members);
			workingMemberLayout = (RelativeLayout) rootView
					.findViewById(R.id.rel_working_member);
			// The working-member section is hidden on every creation and is not shown again
			// anywhere in this code.
			workingMemberLayout.setVisibility(View.GONE);
			submitButton = (Button) rootView.findViewById(R.id.bt_submit_eelim);
			// Button text comes from getLabel, keyed by the Common_Save string and the session
			// token, as with every other label here.
			submitButton.setText(getDbHelper().getLabel(
					c(R.string.Common_Save), getSessionToken()));
			submitButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					w().o().c();

				}
			});
			try {
				// Arguments carry a Type of sex, citizen or handicapped, the row position and
				// selecteditemvalue. They are applied only when the static list already has
				// members, since the position indexes that list.
				Bundle arguments = q();

				if (null != members && members.size() != 0) {

					try {
						if (null != arguments) {
							// The three Type checks are independent ifs, not else-ifs, but a
							// single Type string can match at most one of them.
							if (arguments.getString("Type").equalsIgnoreCase(
									"sex")) {
								members.get(arguments.getInt("position"))
										.setSex(arguments
												.getString("selecteditemvalue"));
							}
							if (arguments.getString("Type").equalsIgnoreCase(
									"citizen")) {
								members.get(arguments.getInt("position"))
										.setCitizenStatus(arguments
												.getString("selecteditemvalue"));
							}
							if (arguments.getString("Type").equalsIgnoreCase(
									"handicapped")) {
								members.get(arguments.getInt("position"))
										.setHandicapped(arguments
												.getString("selecteditemvalue"));
							}

						}

						// The adapter is rebuilt over the same static list after the arguments are
						// applied, so the updated value shows on first bind.
						membersList.setLayoutManager(new LinearLayoutManager(
								w()));
						adapter = new MemberAdapter(w(), members);
						membersList.setAdapter(adapter);

					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					// An empty or null list is replaced by a list with one blank Member, so the
					// screen always opens with at least one card, which matches the delete rule in
					// bind.
					Member m = new Member();
					members = new ArrayList<Member>();
					members.add(m);

					membersList.setLayoutManager(new LinearLayoutManager(w()));
					adapter = new MemberAdapter(w(), members);
					membersList.setAdapter(adapter);
				}

			} catch (Exception e) {
				e.printStackTrace();

			}

			searchIcon5.setVisibility(View.VISIBLE);
			searchIcon5.setText(R.string.scm_updated_plus_icon);
			// The icon's click appends a blank Member to the static list, which the adapter holds
			// by reference, then calls adapter.d().
			searchIcon5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Member m = new Member();
					members.add(m);
					adapter.d();

				}
			});

		} catch (Exception ex) {
			ex.printStackTrace();

		}
		// Runs even if setup above threw, since it sits outside the outer try.
		getGlobalAccess().applyStyle(container);
		return rootView;
	}

	/**
	 * Adapter for the swipe-enabled list. It binds each Member to a card and receives chosen dates
	 * through DateSelectionListener.
	 */
	class MemberAdapter extends com.daimajia.swipe.a.a_2 implements
			com.daimajia.swipe.c.b_2,
			EnergyEfficiency_LowIncome_Members_Fragment.DatePickerFragment.DateSelectionListener {
		public Context context;
		/**
		 * The initializer's empty list is replaced in the constructor by the caller's list
		 * reference. Adapter and fragment therefore share one list object.
		 */
		ArrayList<Member> members = new ArrayList<Member>();
		public String selectedDate = "";

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			return createHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			bind((MemberViewHolder) holder, position);
		}

		public MemberAdapter(Context context, ArrayList<Member> members) {
			this.context = context;
			this.members = members;
		}

		public MemberViewHolder createHolder(ViewGroup parent,
				int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.energyefficiency_lowincome_members_template, parent, false);

			getGlobalAccess().applyStyle((ViewGroup) v);
			return new MemberViewHolder(v);
		}

		@Override
		public int getItemCount() {
			return members.size();
		}

		/**
		 * The same swipe view id applies to every row.
		 */
		@Override
		public int getSwipeLayoutId(int position) {
			return R.id.swipe;

		}

		/**
		 * Keeps whichever view it was built with, an EditText or a TextView. Its three callbacks
		 * have empty bodies, so attaching it would change nothing.
		 */
		class MemberTextWatcher implements TextWatcher {

			EditText editText;
			TextView textView;

			MemberTextWatcher(EditText passed) {
				editText = passed;
			}

			MemberTextWatcher(TextView passed) {
				textView = passed;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		}

		/**
		 * Keeps the date as the last one chosen, writes it into the member at position, then calls
		 * adapter.d() on the static adapter rather than on this instance.
		 */
		@Override
		public void onDateSelected(String date, int position) {
			selectedDate = date;
			members.get(position).setDateOfBirth(date);
			adapter.d();
		}

		/**
		 * Fills one card. It sets the title and hints from getLabel, wires the click handlers, and
		 * copies the member's stored fields into the views. The delete and save buttons read their
		 * row from a view tag set here, not from the bind-time position variable.
		 */
		public void bind(final MemberViewHolder holder, final int position) {
			try {
				// Example: position 0 gives memberNumber 1, so the title reads as the member label
				// followed by a space and 1.
				memberNumber = position + 1;
				holder.memberTitle
						.setText(getDbHelper().getLabel(
								EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_low_income_member),
								getSessionToken())
								+ " " + memberNumber);
				// PullOut shows the back view as the card is dragged from the right edge; delete
				// sits in that back view.
				holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
				holder.swipeLayout.a(SwipeLayout.DragEdge.Right,
						holder.swipeLayout.findViewById(R.id.back));
				holder.firstNameLabel.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_otp_first_name),
						getSessionToken()));
				holder.middleNameLabel.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_label_middle_name),
						getSessionToken()));
				holder.lastNameLabel.setHint(getDbHelper()
						.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.ConnectMe_LastName),
								getSessionToken()));
				holder.relationLabel.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_label_relationship),
						getSessionToken()));
				holder.sexLabel
						.setHint(getDbHelper().getLabel(
								EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_low_income_sex),
								getSessionToken()));
				holder.dobLabel.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_low_income_DOB),
						getSessionToken()));
				holder.citizenLabel.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_non_citizen), getSessionToken()));
				holder.handicappedLabel.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_low_income_physically_challenged),
						getSessionToken()));
				holder.ssnLabel.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Social_Security_No),
						getSessionToken()));

				// Middle name is the only input hinted as optional. It is also the only one the
				// save check below leaves out.
				holder.middleNameInput.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Optional), getSessionToken()));

				holder.firstNameInput.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory), getSessionToken()));
				holder.lastNameInput.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory), getSessionToken()));
				holder.relationInput.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory), getSessionToken()));
				holder.sexDetail.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory), getSessionToken()));
				holder.citizenDetail.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory), getSessionToken()));
				holder.dobDetail.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory), getSessionToken()));
				holder.ssnInput.setHint(getDbHelper().getLabel(
						EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory), getSessionToken()));
				holder.handicappedDetail
						.setHint(getDbHelper().getLabel(
								EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Mandatory),
								getSessionToken()));


				// Opens the date picker with type 1; the chosen date is written straight into this
				// card's DOB text view.
				holder.dobLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showDatePicker(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
								holder.dobDetail, 1);

					}
				});
				// Sex, handicapped and citizen are not typed in. Each click only reports the field
				// name and row to itemListener; the chosen value returns through the fragment
				// arguments.
				holder.sexLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						itemListener.onItemSelected("sex", position);
					}
				});

				holder.handicappedLayout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								itemListener.onItemSelected("handicapped",
										position);
							}
						});
				holder.citizenLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						itemListener.onItemSelected("citizen", position);
					}
				});

				// The position tag and stored text are set before the watcher is added, so this
				// setText does not reach the newly added watcher.
				holder.firstNameInput.setTag(position);
				holder.firstNameInput.setText(members.get(position).getFirstName());

				try {

					holder.firstNameInput
							.addTextChangedListener(new FirstNameWatcher(this, holder.firstNameInput));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.middleNameInput.setTag(position);
				holder.middleNameInput.setText(members.get(position).getMiddleName());

				try {

					holder.middleNameInput
							.addTextChangedListener(new MiddleNameWatcher(this, holder.middleNameInput));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.lastNameInput.setTag(position);
				holder.lastNameInput.setText(members.get(position).getLastName());

				try {

					holder.lastNameInput
							.addTextChangedListener(new LastNameWatcher(this, holder.lastNameInput));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.relationInput.setTag(position);
				holder.relationInput.setText(members.get(position).getRelation());

				try {

					holder.relationInput
							.addTextChangedListener(new RelationWatcher(this, holder.relationInput));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.ssnInput.setTag(position);
				holder.ssnInput.setText(members.get(position).getSsn());

				try {

					holder.ssnInput
							.addTextChangedListener(new SsnWatcher(this, holder.ssnInput));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.sexDetail.setTag(position);
				holder.sexDetail.setText(members.get(position).getSex());

				try {

					holder.sexDetail
							.addTextChangedListener(new SexDetailWatcher(this, holder.sexDetail));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.dobDetail.setTag(position);
				holder.dobDetail.setText(members.get(position).getDateOfBirth());

				try {

					holder.dobDetail
							.addTextChangedListener(new DobDetailWatcher(this, holder.dobDetail));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.handicappedDetail.setTag(position);
				holder.handicappedDetail.setText(members.get(position).getHandicapped());

				try {

					holder.handicappedDetail
							.addTextChangedListener(new HandicappedDetailWatcher(this, holder.handicappedDetail));
				} catch (Exception e) {
					e.printStackTrace();
				}

				holder.citizenDetail.setTag(position);
				holder.citizenDetail.setText(members.get(position).getCitizenStatus());

				try {

					holder.citizenDetail
							.addTextChangedListener(new CitizenDetailWatcher(this, holder.citizenDetail));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Shows or hides the card body and swaps the plus and minus icon, driven by the
				// shared detailsVisible flag.
				holder.membersInfoToggle
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (detailsVisible) {
									holder.memberCard.setVisibility(View.GONE);
									holder.membersInfoToggle
											.setText(R.string.scm_updated_plus_icon);

									detailsVisible = false;
								} else {
									holder.memberCard
											.setVisibility(View.VISIBLE);
									holder.membersInfoToggle
											.setText(R.string.scm_updated_minus_icon);

									detailsVisible = true;
								}
							}
						});

				// The resource id serves only as a tag key for the row position
				holder.deleteLabel.setTag(R.integer.abc_config_activityDefaultDur,
						position);
				// Removes the tagged row only while more than one member exists. Removing the last
				// one is refused with an alert, so the list never drops to zero.
				holder.deleteLabel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (EnergyEfficiency_LowIncome_Members_Fragment.members.size() > 1) {

							// This local position comes from the tag and hides the bind parameter
							// of the same name.
							int position = (Integer) v.getTag(R.integer.abc_config_activityDefaultDur);
							EnergyEfficiency_LowIncome_Members_Fragment.members.remove(position);
							adapter.d();

						} else {
							DialogUtils
									.showAlert(
											EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
											getDbHelper().getLabel(
													EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
													getSessionToken()),
											"There must be at least 1 family member",
											1, getDbHelper()
													.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
															getSessionToken()),
											"");

						}

					}
				});

				holder.submitButton.setTag(R.integer.abc_config_activityDefaultDur, position);
				// Save first counts the empty required fields. Two or more empty fields show one
				// general message. Exactly one shows that field's own error and moves focus to it.
				// None copies the card into a new Member stored at the tagged row.
				holder.submitButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A failure reading the tag or the text leaves msg_count at what was
						// counted so far and position at 0.
						int msg_count = 0;
						int position = 0;
						try {

							position = (Integer) v.getTag(R.integer.abc_config_activityDefaultDur);

							// Eight fields are counted; middle name is not. A trimmed value that
							// is blank counts as empty.
							if (holder.firstNameInput.getText().toString()
									.trim().equalsIgnoreCase("")) {
								msg_count++;
							}
							if (holder.lastNameInput.getText().toString()
									.trim().equalsIgnoreCase("")) {
								msg_count++;
							}

							if (holder.relationInput.getText().toString()
									.trim().equalsIgnoreCase("")) {
								msg_count++;
							}

							if (holder.citizenDetail.getText().toString()
									.trim().equalsIgnoreCase("")) {
								msg_count++;
							}

							if (holder.sexDetail.getText().toString().trim()
									.equalsIgnoreCase("")) {
								msg_count++;
							}

							if (holder.dobDetail.getText().toString().trim()
									.equalsIgnoreCase("")) {
								msg_count++;
							}

							if (holder.handicappedDetail.getText().toString()
									.trim().equalsIgnoreCase("")) {
								msg_count++;
							}

							if (holder.ssnInput.getText().toString().trim()
									.equalsIgnoreCase("")) {
								msg_count++;
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						try {

							// Example: first name and SSN both empty gives msg_count 2 and the
							// general message. Only relationship empty gives 1, so the chain
							// reaches the relationship branch.
							if (msg_count > 1) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_payment_span_msg),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");

							} else if (holder.firstNameInput.getText()
									.toString().trim().equalsIgnoreCase("")) {

								// Exactly one field is empty here. The else-if chain finds it in
								// the order first name, last name, relationship, sex, date of
								// birth, citizen, handicapped, SSN.
								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Effciency_regsi_span_error),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");

								holder.firstNameInput.requestFocus();

							} else if (holder.lastNameInput.getText()
									.toString().trim().equalsIgnoreCase("")) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_regi_txt_last_name),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");
								holder.lastNameInput.requestFocus();

							} else if (holder.relationInput.getText()
									.toString().trim().equalsIgnoreCase("")) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_label_relationship),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");
								holder.relationInput.requestFocus();

							} else if (holder.sexDetail.getText().toString()
									.trim().equalsIgnoreCase("")) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_low_income_sex),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");
								holder.sexDetail.requestFocus();

							} else if (holder.dobDetail.getText().toString()
									.trim().equalsIgnoreCase("")) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_low_income_DOB),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");
								holder.dobDetail.requestFocus();

							} else if (holder.citizenDetail.getText()
									.toString().trim().equalsIgnoreCase("")) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_non_citizen),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");
								holder.citizenDetail.requestFocus();

							} else if (holder.handicappedDetail.getText()
									.toString().trim().equalsIgnoreCase("")) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_low_income_physically_challenged),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");
								holder.handicappedDetail.requestFocus();

							} else if (holder.ssnInput.getText().toString()
									.trim().equalsIgnoreCase("")) {

								DialogUtils
										.showAlert(EnergyEfficiency_LowIncome_Members_Fragment.this.w(),
												getDbHelper().getLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_Message),
														getSessionToken()),
												getDbHelper().getErrorLabel(
														EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_social_security),
														getSessionToken()),
												1,
												getDbHelper()
														.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Common_OK),
																getSessionToken()),
												"");
								holder.ssnInput.requestFocus();

							} else {

								// A new Member replaces the old one at this row, so only the
								// fields copied below survive. That includes the member title
								// text.
								Member member = new Member();
								member.setFirstName(holder.firstNameInput.getText()
										.toString());

								if (holder.middleNameInput.getText().toString() != null) {
									member.setMiddleName(holder.middleNameInput
											.getText().toString());
								}

								member.setLastName(holder.lastNameInput.getText()
										.toString());
								member.setSsn(holder.ssnInput.getText()
										.toString());

								member.setRelation(holder.relationInput.getText()
										.toString());
								member.setDateOfBirth(holder.dobDetail.getText()
										.toString());
								member.setCitizenStatus(holder.citizenDetail.getText()
										.toString());
								member.setHandicapped(holder.handicappedDetail
										.getText().toString());
								member.setSex(holder.sexDetail.getText()
										.toString());
								member.setMemberTitle(holder.memberTitle
										.getText().toString());

								member.setSsn(holder.ssnInput.getText()
										.toString());
								// Writes into the static list directly, which is the same object
								// the adapter reads.
								EnergyEfficiency_LowIncome_Members_Fragment.members.set(position, member);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				});

			} catch (Exception ex) {
				ex.printStackTrace();

			}

		}

		/**
		 * Holds the card's views, found once per inflated template so bind can reuse them.
		 */
		class MemberViewHolder extends RecyclerView.ViewHolder {
			TextView firstNameLabel, sexLabel, middleNameLabel, dobLabel,
					ssnLabel, citizenLabel, memberTitle, lastNameLabel,
					relationLabel, handicappedLabel, citizenDetail, sexDetail,
					deleteLabel, dobDetail, handicappedDetail,
					membersInfoToggle;
			EditText firstNameInput, middleNameInput, lastNameInput,
					relationInput, ssnInput;
			RelativeLayout memberCard;
			LinearLayout handicappedLayout, citizenLayout, sexLayout,
					dobLayout;
			Button submitButton, dobPickerButton;
			com.daimajia.swipe.SwipeLayout swipeLayout;

			/**
			 * View lookups are wrapped so that a failure leaves the later fields null instead of
			 * stopping construction.
			 */
			public MemberViewHolder(View view) {
				super(view);
				try {

					firstNameLabel = (TextView) view
							.findViewById(R.id.tv_firstname);
					middleNameLabel = (TextView) view
							.findViewById(R.id.tv_middlename);
					lastNameLabel = (TextView) view
							.findViewById(R.id.tv_lastname);
					handicappedLabel = (TextView) view
							.findViewById(R.id.tv_handicapped);
					relationLabel = (TextView) view
							.findViewById(R.id.tv_relation);
					sexLabel = (TextView) view.findViewById(R.id.tv_sex);
					ssnLabel = (TextView) view.findViewById(R.id.tv_ssn);
					citizenLabel = (TextView) view
							.findViewById(R.id.tv_citizen);
					dobLabel = (TextView) view
							.findViewById(R.id.tv_dob);
					memberTitle = (TextView) view
							.findViewById(R.id.tv_member);
                    citizenDetail = (TextView) view
                            .findViewById(R.id.tv_citizen_detail);
					sexDetail = (TextView) view
							.findViewById(R.id.tv_sex_detail);
					deleteLabel = (TextView) view.findViewById(R.id.tv_delete);
					dobDetail = (TextView) view
							.findViewById(R.id.tv_dob_detail);
					handicappedDetail = (TextView) view
							.findViewById(R.id.tv_handicapped_detail);

					relationInput = (EditText) view
							.findViewById(R.id.et_relation);
					firstNameInput = (EditText) view
							.findViewById(R.id.et_firstname);
					middleNameInput = (EditText) view
							.findViewById(R.id.et_middlename);
					lastNameInput = (EditText) view
							.findViewById(R.id.et_lastname);
					ssnInput = (EditText) view.findViewById(R.id.et_ssn);

					dobLayout = (LinearLayout) view.findViewById(R.id.ll_dob);
					citizenLayout = (LinearLayout) view
							.findViewById(R.id.ll_citizen);
					handicappedLayout = (LinearLayout) view
							.findViewById(R.id.ll_handicapped);
					sexLayout = (LinearLayout) view.findViewById(R.id.ll_sex);

					memberCard = (RelativeLayout) view
							.findViewById(R.id.cv_member);

					swipeLayout = (com.daimajia.swipe.SwipeLayout) view
							.findViewById(R.id.swipe);
					membersInfoToggle = (TextView) view
							.findViewById(R.id.btn_members_info);
					dobPickerButton = (Button) view.findViewById(R.id.ba_dob);
					submitButton = (Button) view.findViewById(R.id.bt_submit);
					// This hint is set again in bind with the same label key.
					firstNameLabel
							.setHint(getDbHelper()
									.getLabel(EnergyEfficiency_LowIncome_Members_Fragment.this.c(R.string.Efficiency_otp_first_name),
											getSessionToken()));

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

		}

	}

	/**
	 * Static dialog fragment for picking a date. It reaches the outer fragment only through the
	 * static adapter field.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {

		DatePickerDialog dialog;
		String pickerLabel;
		ScmDBHelper dbHelper;
		int position;
		PreferenceHelper session;

		/**
		 * Assigned in onDateSet from the static adapter, not supplied by the caller.
		 */
		DateSelectionListener listener;

		public interface DateSelectionListener {
			void onDateSelected(String date, int position);
		}

		/**
		 * Builds a picker that opens on today's date with localized OK and Cancel buttons. Any
		 * exception is printed and the dialog field is returned as it stands.
		 */
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {

			// Use the current date as the default date in the picker
			try {

				ScmDBHelper.getInstance(w());
				session = PreferenceHelper.getInstance(w());
				// The preference under the label key is passed where other getLabel calls pass the
				// session token.
				pickerLabel = session
						.getPreference(AppUtils2.PreferenceKeys
								.getLabelKey());
				final Calendar c = Calendar.getInstance();
				int year = c.get(Calendar.YEAR);
				int month = c.get(Calendar.MONTH);
				int day = c.get(Calendar.DAY_OF_MONTH);

				dialog = new DatePickerDialog(w(), this, year,
						month, day);
				dialog.setButton(DatePickerDialog.BUTTON_POSITIVE, dbHelper
						.getLabel(
								c(R.string.Common_OK),
								pickerLabel), dialog);
				dialog.setButton(DatePickerDialog.BUTTON_NEGATIVE, dbHelper
						.getLabel(
								c(R.string.Common_Cancel),
								pickerLabel), dialog);

				DatePicker picker = dialog.getDatePicker();

				adapter.d();

				picker.setCalendarViewShown(false);

			} catch (Exception e) {
				e.printStackTrace();
			}
			return dialog;
		}

		/**
		 * Turns the picked date into zero-padded MM/dd/yyyy text and sends it, with the position
		 * field, to the adapter.
		 */
		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			listener = adapter;

			SimpleDateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy");

			Date sdate;
			try {
				// DatePicker months count from zero, hence month + 1. Example: month 2 and day 7
				// build 3/7/ plus the year, which parses and formats back as 03/07/ plus the year.
				sdate = outputFormat.parse((month + 1) + "/" + day + "/" + year);
				String outDate = outputFormat.format(sdate);
				listener.onDateSelected(outDate, position);
			} catch (ParseException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Shows a date picker that writes the pick into textView as unpadded month/day/year. When
	 * MAX_DATE_TYPE equals the birth-date type, the start date and allowed range are limited.
	 */
	public void showDatePicker(final Context context, final TextView textView,
							   int MAX_DATE_TYPE) {

		final Calendar c = Calendar.getInstance();
		// For the birth-date type, the calendar moves back 18 years before the initial year, month
		// and day are read. The picker then opens on that date.
		if (MAX_DATE_TYPE == AppUtils2.PreferenceKeys.getBirthDateType()) {
			c.add(Calendar.YEAR, -18);
		}
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);

		DatePickerHelper.DateSetCallback callback = new DatePickerHelper.DateSetCallback() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				// Unlike DatePickerFragment, no zero padding: month index 2 and day 7 give 3/7/
				// followed by the year.
				textView.setText((month + 1) + "/" + dayOfMonth + "/" + year);
			}
		};

		DatePickerHelper datePickerHelper = new DatePickerHelper(context, callback,
				year, month, day);
		DatePicker datePicker = datePickerHelper.getPicker();

		// Birth dates: no later than 18 years ago, no earlier than 95 years before that
		if (MAX_DATE_TYPE == AppUtils2.PreferenceKeys.getBirthDateType()) {
			// The max date must be taken before the further 95-year step, because the same
			// calendar is reused. The allowed range then runs from 113 years ago to 18 years ago.
			datePicker.setMaxDate(c.getTimeInMillis());
			c.add(Calendar.YEAR, -95);
			datePicker.setMinDate(c.getTimeInMillis());
			datePicker.setCalendarViewShown(false);
		}
		// Both buttons get localized labels and pass the helper itself as their click listener.
		datePickerHelper.setButton(DatePickerDialog.BUTTON_POSITIVE,
				getDbHelper().getLabel(c(R.string.Common_OK),
						getSessionToken()), datePickerHelper);
		datePickerHelper.setButton(DatePickerDialog.BUTTON_NEGATIVE,
				getDbHelper().getLabel(c(R.string.Common_Cancel),
						getSessionToken()), datePickerHelper);
		datePickerHelper.show();

	}

	/**
	 * Implemented by the host context; type is one of sex, handicapped or citizen and position is
	 * the adapter row.
	 */
	public interface ItemSelectionListener {
		public void onItemSelected(String type, int position);
	}
}
