/*
 * Drives an expandable list of matches: each group is a category name from groupNames, and its
 * children are the matches stored under that name in the map from MatchCategoryMap. Child rows
 * show the opponent's name and avatar, a language flag, a match-type marker and either the
 * relative update time or the outcome, and get a click action chosen by match status. Actions that
 * change matches go back to the MainActivity held through a weak reference, so handlers check that
 * it still exists first. The local player's id, reloaded on each child bind, decides which side of
 * a match is the opponent.
 */
package se.dornemex.battlewords.visible.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.matchapi.model.Match;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import se.dornemex.battlewords.MainActivity;
import se.dornemex.battlewords.R;
import se.dornemex.battlewords.game.language.LanguageResources;
import se.dornemex.battlewords.interfacez.ApplicationLifecycleActivity;
import se.dornemex.battlewords.navigation.ActivityLauncher;
import se.dornemex.battlewords.server.AccountManager;
import se.dornemex.battlewords.server.local.cache.MatchCategoryMap;
import se.dornemex.battlewords.utility.AppUtils;
import se.dornemex.battlewords.utility.log.Logger;
import se.dornemex.battlewords.visible.avatar.AvatarLoader;
import se.dornemex.battlewords.visible.dialog.AlertDialogBuilder;
import se.dornemex.battlewords.visible.dialog.ChoiceListener;

public class MatchListAdapter extends BaseExpandableListAdapter {
	private ArrayList<String> groupNames;
	/**
	 * Taken from MatchCategoryMap.getInstance() rather than passed in; children are looked up by
	 * group name, so a name with no entry yields an empty group.
	 */
	private HashMap<String, ArrayList<Match>> childrenByGroup;
	private WeakReference<MainActivity> activityRef;
	/**
	 * While empty it matches no real player id, so rows take the else branches and show player one
	 * as the opponent.
	 */
	private String localPlayerId = "";

	public MatchListAdapter(MainActivity activity, ArrayList<String> groupNames) {
		activityRef = new WeakReference<>(activity);
		this.groupNames = groupNames;
		childrenByGroup = MatchCategoryMap.getInstance();
		// If loading the account throws, localPlayerId keeps its previous value and construction
		// still completes.
		try {
			localPlayerId = AccountManager.loadAccount(activity).getUserId();
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

	@Override
	public boolean areAllItemsEnabled() { return true;	}
	@Override
	public boolean hasStableIds() {	return false;	}
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) { return true;	}

	/**
	 * An out-of-range position or a group name with no list in the map returns null instead of
	 * throwing; getChildView hides rows for which this is null.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		try {
			return childrenByGroup.get(groupNames.get(groupPosition)).get(childPosition);
		} catch (IndexOutOfBoundsException e) {
			return null;
		} catch (NullPointerException e) {
			return null;
		}
	}
	/**
	 * Ids are plain positions and shift when matches move, in line with hasStableIds returning
	 * false.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		MatchViewHolder holder;
		// Holder fields are filled once per inflated row; a recycled row gets them back from its
		// tag.
		if(convertView == null) {
			/* ViewHolder	*/
			holder = new MatchViewHolder();
			convertView = LayoutInflater.from(activityRef.get()).inflate(R.layout.match_button_layout,
					parent, false);
			convertView.setTag(holder);
			holder.languageView = ((ImageView) convertView.findViewById(R.id.languageView));
			holder.titleView = ((TextView) convertView.findViewById(R.id.buttonTitle));
			holder.lastUpdatedView = ((TextView) convertView.findViewById(R.id.buttonLastUpdated));
			holder.matchImageView = ((ImageView) convertView.findViewById(R.id.matchImage));
			holder.matchTypeView = convertView.findViewById(R.id.ivMatchType);
		} else {
			holder = (MatchViewHolder) convertView.getTag();
		}

		try {
			// Reloaded on every bind so the opponent side follows the current account; if loading
			// fails, the previous id is kept.
			localPlayerId = AccountManager.loadAccount(activityRef.get()).getUserId();
		} catch (Exception e) {
			e.printStackTrace();
		}

		convertView.setVisibility(View.VISIBLE);
		// A null match hides the recycled row rather than leaving it with the content of a match
		// shown before.
		final Match match = (Match) getChild(groupPosition, childPosition);
		if(match == null) {
			convertView.setVisibility(View.GONE);
			return convertView;
		}

		// Type 0 gets the normal marker; any other value gets the sticky one.
		if(match.getMatchType() == 0)
			holder.matchTypeView.setBackgroundResource(R.drawable.match_type_circle_normal);
		else
			holder.matchTypeView.setBackgroundResource(R.drawable.match_type_circle_sticky);
		
		String opponent = "";
		// Example: if the local id equals player one's id ignoring case, player two's name and
		// avatar are shown; otherwise player one's are, and that name is what the invitation
		// dialog later uses.
		if(localPlayerId.equalsIgnoreCase(match.getP1PersistentId())) {
			holder.titleView.setText(match.getP2DisplayName());
			opponent = match.getP2DisplayName();
			holder.matchImageView.setImageDrawable(AvatarLoader.getAvatarDrawable(convertView.getContext(), match.getP2IconId().intValue()));
		} else {
			holder.titleView.setText(match.getP1DisplayName());
			opponent = match.getP1DisplayName();
			holder.matchImageView.setImageDrawable(AvatarLoader.getAvatarDrawable(convertView.getContext(), match.getP1IconId().intValue()));
		}
		// Set for every status; bindFinishedMatch then overwrites this text with the outcome.
		holder.lastUpdatedView.setText(AppUtils.formatRelativeTime(match.getTimestamp()));
		setLanguageFlag(holder.languageView, match.getMatchLanguage());

		// Finished statuses replace the relative time with the outcome. Status 1020 is bound as an
		// invitation. Ongoing statuses only open the score screen on click; other statuses
		// get no click, so a recycled row drops the listener of the match it showed before.
		convertView.setOnClickListener(null);
		switch (match.getStatus()) {
			/* Finished matches */
			case 1030:
		    case 1031:
		    case 1032:
		    case 1034:
				bindFinishedMatch(match, convertView);
				break;
			/* Pending invitation */
		    case 1020:
		    	bindInvitation(match, opponent, convertView);
		    	break;
			/* Ongoing matches */
		    case 1000:
		    case 1001:
		    case 1002:
				setMatchClickListener(match, convertView);
				break;
		}
		
		// Background follows the row's place in its group. Example with 3 children: position 0
		// gets the top shape, 1 the middle one and 2 the bottom one; a group of one child gets the
		// single shape.
		if(getChildrenCount(groupPosition) == 1)
			convertView.setBackgroundResource(R.drawable.match_button_single_content);
		else if(childPosition == 0)
				convertView.setBackgroundResource(R.drawable.match_button_top_content);
		else if(getChildrenCount(groupPosition) == childPosition + 1)
			convertView.setBackgroundResource(R.drawable.match_button_bottom_content);
		else
			convertView.setBackgroundResource(R.drawable.match_button_middle_content);
		return convertView;
	}

	/**
	 * Set On click listener on match button
	 */
	private void setMatchClickListener(final Match match, View convertView) {
		// The listener captures the match object, not the position, so a click opens the score
		// screen for the match bound when the row was last drawn.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click that arrives after the activity is gone does nothing.
				if(activityRef == null || activityRef.get() == null) {
					return;
				} else {
					ActivityLauncher.startScore(new WeakReference<ApplicationLifecycleActivity>(activityRef.get()),
							match.getId());
				}
			}	});
	}

	/**
	 * Bind finished match
	 */
	private void bindFinishedMatch(final Match match, View convertView) {
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(activityRef == null || activityRef.get() == null) {
					return;
				}else {
					ActivityLauncher.startScore(new WeakReference<ApplicationLifecycleActivity>(activityRef.get()),
							match.getId());
				}
				
			}	});
		// Outcome order: a winner id equal to the local id is a win, any other non-null winner a
		// loss, then status 1034 with no winner is expired, and anything else is a tie.
		TextView lastUpdatedView = (TextView) convertView.findViewById(R.id.buttonLastUpdated);
		if(localPlayerId.equalsIgnoreCase(match.getWinnerId()))
			lastUpdatedView.setText(R.string.finished_you_won);
		else if(match.getWinnerId() != null)
			lastUpdatedView.setText(R.string.finished_you_lost);
		else if(match.getStatus().intValue() == 1034)
			lastUpdatedView.setText(R.string.finished_expired);
		else
			lastUpdatedView.setText(R.string.finished_tie);
	}

	/**
	 * Bind an invitation
	 */
	private void bindInvitation(final Match match, final String opponent, View convertView) {
		// Without an activity the row keeps its relative time text and, because getChildView
		// cleared the listener first, has no click action.
		if(activityRef == null || activityRef.get() == null) {
			Logger.logDebug("Activity is dead, aborting task");
			return;
		}

		TextView lastUpdatedView = (TextView) convertView.findViewById(R.id.buttonLastUpdated);
		// When the local player is player one, the click only offers to stop waiting; otherwise it
		// offers accepting or declining.
		if(localPlayerId.equalsIgnoreCase(match.getP1PersistentId())) {
			lastUpdatedView.setText(R.string.title_invitation_from_you);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog reports the choice as an Integer; on this path any value other
					// than 100 does nothing.
					new AlertDialogBuilder(activityRef.get(), new ChoiceListener() {
						@Override
						public void onResult(Object choice) {
							onChoice((Integer) choice);
						}

						public void onChoice(Integer choice) {
							/* 100: stop waiting */
							if(choice.intValue() == 100) {
                                // Checked again because the dialog can answer after the activity
                                // has gone.
                                if(activityRef == null || activityRef.get() == null) {
                                    Logger.logDebug("Activity is dead, aborting task");
									return;
                                }
								activityRef.get().dismissMatch(match);
							}
						}
					}).setMessage(activityRef.get().getString(R.string.dialog_stop_waiting))
					  .setTitleText(R.string.title_automatch).showYesNo().show();
				}	});
		} else {
			lastUpdatedView.setText(R.string.title_invitation_to_you);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The opponent name is filled into the localized invitation text with
					// String.format.
					new AlertDialogBuilder(activityRef.get(), new ChoiceListener() {
						@Override
						public void onResult(Object choice) {
							onChoice((Integer) choice);
						}

                        public void onChoice(Integer choice) {
                            if(activityRef == null || activityRef.get() == null) {
                                Logger.logDebug("Activity is dead, aborting task");
                                return;
                            }
                            /* 100: accept, 200: decline */
                            if(choice.intValue() == 100) {
                                activityRef.get().acceptInvitation(match);
                            } else if(choice.intValue() == 200) {
                                activityRef.get().dismissMatch(match);
                            }
                        }
					}).setMessage(String.format(Locale.ENGLISH,
								activityRef.get().getString(R.string.player_invites_you_to_play), opponent))
					  .setTitleText(R.string.title_invitation).showYesNo().show();
				}	});
		}
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A missing map or a missing key both count as zero children, so getGroupView shows the
		// empty header for such groups.
		if(childrenByGroup == null)
			return 0;

		if(!childrenByGroup.containsKey(groupNames.get(groupPosition)))
			return 0;
		
		return childrenByGroup.get(groupNames.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// groupPosition must lie within groupNames, or the list lookup throws.
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupNames.size();
	}
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Headers are inflated fresh on every call and convertView is ignored, so a listener set
		// on one header's remove button never carries over to another group.
		LayoutInflater inflater = LayoutInflater.from(activityRef.get());
		// Empty groups return the empty-header layout as inflated, with no text or button set.
		if(getChildrenCount(groupPosition) == 0)
			return inflater.inflate(R.layout.expandable_list_header_empty, parent, false);
		
		View view = inflater.inflate(R.layout.expandable_list_header, parent, false);
		if(getChildrenCount(groupPosition) == 0) {
			view.setVisibility(View.GONE);
			return view;
		}
		view.setVisibility(View.VISIBLE);

		TextView textView = (TextView) view.findViewById(R.id.listHeader);
		String group = (String) getGroup(groupPosition);
		// Group names are matched as fixed keys. Only the FINISHED header shows the remove button,
		// and its click calls removeFinishedMatches on the activity.
		if(group.equals("FINISHED")) {
			/* Show delete all button only when there are finished matches. */
			view.findViewById(R.id.btnRemoveFinishedMatches).setVisibility(View.VISIBLE);
			Context context = activityRef.get();
			// Header text is the localized name followed by the count; with 4 finished matches it
			// ends in "(4)".
			textView.setText(String.format(Locale.ENGLISH, "%s (%d)", context.getString(R.string.finished), getChildrenCount(groupPosition)));
			
			/* Handle delete all finished matches click. */
			view.findViewById(R.id.btnRemoveFinishedMatches).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(activityRef == null || activityRef.get() == null) {
						Logger.logDebug("Activity is dead, aborting task");
						return;
					}
					activityRef.get().removeFinishedMatches();
				}
			});
		} else {
			// The listener is cleared and the button hidden for every group that is not FINISHED.
			view.findViewById(R.id.btnRemoveFinishedMatches).setOnClickListener(null);
			view.findViewById(R.id.btnRemoveFinishedMatches).setVisibility(View.GONE);
			
			if(activityRef == null || activityRef.get() == null) {
				Logger.logDebug("Activity is dead, aborting task");
				return view;
			}
			
			// A group name outside these cases leaves the header text as the layout defines it;
			// INVITATIONS and OTHER_INVITATIONS show the same string.
			switch(group) {
				case "MY_TURN":
					textView.setText(String.format(Locale.ENGLISH, "%s (%d)", activityRef.get().getString(R.string.my_turn), getChildrenCount(groupPosition)));
					break;
				case "INVITATIONS":
					textView.setText(String.format(Locale.ENGLISH, "%s (%d)", activityRef.get().getString(R.string.other_invitations), getChildrenCount(groupPosition)));
					break;
				case "OPPONENTS_TURN":
					textView.setText(String.format(Locale.ENGLISH, "%s (%d)", activityRef.get().getString(R.string.opponents_turn), getChildrenCount(groupPosition)));
					break;
		        case "MY_INVITATIONS":
		        	textView.setText(String.format(Locale.ENGLISH, "%s (%d)", activityRef.get().getString(R.string.my_invitations), getChildrenCount(groupPosition)));
					break;
		        case "OTHER_INVITATIONS":
		        	textView.setText(String.format(Locale.ENGLISH, "%s (%d)", activityRef.get().getString(R.string.other_invitations), getChildrenCount(groupPosition)));
					break;
					
			}
		}
		
		return view;
	}

	/**
	 * Set correct language flag
	 */
	private void setLanguageFlag(ImageView languageView, int language) {
		// A language code not listed here leaves the view with whatever image it already holds.
		try{
			switch(language) {
			case LanguageResources.AMERICAN_ENGLISH:
				languageView.setImageResource(R.drawable.flag_usa_circle);
				break;
			case LanguageResources.SWEDISH:
				languageView.setImageResource(R.drawable.flag_sweden_circle);
				break;
			case LanguageResources.NORWEGIAN:
				languageView.setImageResource(R.drawable.flag_norway_circle);
				break;
			case LanguageResources.ITALIAN:
				languageView.setImageResource(R.drawable.flag_italy_circle);
				break;
			case LanguageResources.SPANISH:
				languageView.setImageResource(R.drawable.flag_spain_circle);
				break;
			case LanguageResources.PORTUGUESE:
				languageView.setImageResource(R.drawable.flag_portugal_circle);
				break;
			case LanguageResources.GERMAN:
				languageView.setImageResource(R.drawable.flag_germany_circle);
				break;
			case LanguageResources.FRENCH:
				languageView.setImageResource(R.drawable.flag_france_circle);
				break;
			case LanguageResources.DANISH:
				languageView.setImageResource(R.drawable.flag_denmark_circle);
				break;
			}
		}catch(Exception e){
			Log.e("BattleWordsException",
					"Error setting language in MatchListArrayAdapter");
		}
	}

    /** ViewHolder */
	private static class MatchViewHolder {
		/**
		 * Lookups done once when a row is inflated, then reused each time the row is recycled.
		 */
		TextView titleView; TextView lastUpdatedView; ImageView languageView; ImageView matchImageView; View matchTypeView;
	}
}
