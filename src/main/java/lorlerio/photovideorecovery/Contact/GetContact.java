/*
 * Lists raw contacts whose deleted flag is set and lets the user clear that flag, either for one
 * contact tapped in the list or for all of them through Restore. ContactLoadTask queries every
 * named raw contact on a worker thread and splits the rows into deleted and kept lists. It then
 * rebuilds the pager, whose single page binds the deleted list through populateDeletedList. A
 * single restore edits the shared list and its adapter in place, while a restore of all clears the
 * list and rebuilds the pager. Both tasks share one non-cancelable progress dialog, and an
 * interstitial ad, when loaded, is shown before a single-restore toast and before leaving.
 */
package lorlerio.photovideorecovery.Contact;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.RawContacts;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import lorlerio.photovideorecovery.R;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ContactAdapter;
import unnamed.ContactEntry;

public class GetContact extends Activity
{

	String logTag = "jdoe";
	/**
	 * Adapter over the deleted list. populateDeletedList replaces it each time the pager builds
	 * its page, and both restore paths notify it after changing that list.
	 */
	ContactAdapter deletedContactsAdapter;
	/**
	 * Recreated after each load and after a successful restore of all, so the page is inflated
	 * again and bound to the current deletedContacts object.
	 */
	ContactPagerAdapter pagerAdapter;
	ImageView refreshButton, restoreButton, backButton;
	ViewPager viewPager;
	TextView titleText;
	/**
	 * Set when page index 1 is selected. The load handler resets it, and the restore-all handler
	 * reads it to choose which page to show after rebuilding the pager.
	 */
	boolean onSecondPage = false;
	/**
	 * Both lists are filled on a background thread by ContactLoadTask and read by the UI. Each load
	 * fills new lists, so a reload replaces rather than appends and leaves the shown list alone.
	 */
	ArrayList<ContactEntry> contacts = new ArrayList<ContactEntry>();
	ArrayList<ContactEntry> deletedContacts = new ArrayList<ContactEntry>();
	boolean initialFlag = true;
	ProgressDialog progressDialog = null;
	/**
	 * Filled from the first cursor row: each column index, as a string, maps to that column's
	 * name, so key "0" holds the name of the cursor's first column.
	 */
	JSONObject columnNames = new JSONObject();
	/**
	 * Counts single restores made from the list; the cycle is traced where it is updated.
	 */
	int restoreCount = 0;

	private InterstitialAd interstitialAd;
	private AdView adView;

	/**
	 * Reloads both lists and rebuilds the pager. The progress dialog blocks input until the load
	 * ends.
	 */
	public void Refresh(View v)
	{
		new ContactLoadTask().execute();
	}

	public void Restore(View v)
	{
		// With no deleted contacts, no dialog is shown, so there is nothing to confirm.
		if (deletedContacts.size() > 0)
		{

			final Dialog dialog = new Dialog(this);
			dialog.setContentView(R.layout.dialog_contact);
			// Clears the default window background so only the inflated layout is drawn.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			TextView cancel = dialog.findViewById(R.id.cancel);
			TextView done = dialog.findViewById(R.id.done);
			done.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// The dialog closes without waiting for the task; the task's own progress
					// dialog covers the restore.
					new ContactRestoreTask().execute();
					dialog.dismiss();
				}
			});
			cancel.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialog.dismiss();

				}
			});
			dialog.show();
		}

	}

	/**
	 * Requests a fresh interstitial. onCreate calls it once, and onResume calls it again whenever
	 * none is loaded.
	 */
	private void loadInterstitialAd() {
		AdRequest adRequest = new AdRequest.Builder().build();

		interstitialAd.loadAd(adRequest);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_contact);


		// Loading starts here so an ad may be ready by the time a single restore or Back wants to
		// show one.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getString(R.string.inst_placement));
		loadInterstitialAd();


		adView = findViewById(R.id.adView);
		AdRequest bannerRequest = new AdRequest.Builder()
				.build();

		// The banner is made visible only once an ad has loaded.
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				super.onAdLoaded();
				adView.setVisibility(View.VISIBLE);

			}
		});

		adView.loadAd(bannerRequest);

		backButton = findViewById(R.id.back);
		titleText = findViewById(R.id.mytext);
		Typeface custom_font = Typeface.createFromAsset(this.getAssets(),"Raleway-Bold.ttf");
		titleText.setTypeface(custom_font);

		backButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				onBackPressed();
			}
		});
		viewPager = findViewById(R.id.pager);
		refreshButton = findViewById(R.id.refresh);
		restoreButton = findViewById(R.id.restore);
		onSecondPage = false;
		// The load finishes on the main thread after onCreate returns, so the pager found above
		// exists when LoadResultRunnable sets its adapter.
		new ContactLoadTask().execute();
		viewPager.setOnPageChangeListener(new PageChangeListener());

	}

	/**
	 * Reacts only to selection of page index 1. It sets onSecondPage but never clears it; clearing
	 * is left to the load and restore-all handlers.
	 */
	class PageChangeListener implements OnPageChangeListener
	{

		@Override
		public void onPageScrollStateChanged(int state)
		{

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{

		}

		public void onPageSelected(int position)
		{
			if (position == 1)
			{
				onSecondPage = true;
			}
		}
	}

	/**
	 * One title means getCount returns 1, so only position 0 exists. That page shows either the
	 * deleted list or an empty message.
	 */
	public class ContactPagerAdapter extends PagerAdapter
	{

		private final String[] titles = {"Deleted"};
		Context context;
		LayoutInflater inflater;

		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}

		public ContactPagerAdapter(Context ctx)
		{
			context = ctx;
		}

		@Override
		public int getCount()
		{
			return titles.length;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{

			// The view is inflated without attaching it, so the addView call below attaches it
			// exactly once.
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View itemView = inflater.inflate(R.layout.row_viewpagers, container, false);
			final ListView myList = itemView.findViewById(R.id.my_listview);
			TextView titleView = itemView.findViewById(R.id.tv_no_cotnacts);

			if (position == 0)
			{
				// Binds the page to the current deletedContacts list and chooses between showing
				// the list and showing the empty message.
				populateDeletedList("1", myList, titleView);
			}
			// The listener keeps this page's views so that a restore can switch between the list
			// and the empty message.
			myList.setOnItemClickListener(new PageItemClickListener(titleView, myList));

			container.addView(itemView);
			return itemView;
		}

		/**
		 * Handles a tap on a deleted contact by asking for confirmation, then restoring only that
		 * raw contact.
		 */
		class PageItemClickListener implements OnItemClickListener
		{
			private final TextView titleView;
			private final ListView listView;

			PageItemClickListener(TextView titleView, ListView listView)
			{
				this.titleView = titleView;
				this.listView = listView;
			}

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id)
			{
				int pageIndex = viewPager.getCurrentItem();

				// Acts only while page 0 is current; taps on any other page do nothing.
				if (pageIndex == 0)
				{
					final Dialog dialog = new Dialog(GetContact.this);
					dialog.setContentView(R.layout.dialog_contact);
					dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
					TextView cancel = dialog.findViewById(R.id.cancel);
					TextView done = dialog.findViewById(R.id.done);

					done.setOnClickListener(new OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							Log.println(Log.ASSERT,"aaaa","true");
							// List positions match indices in deletedContacts because the adapter
							// was built over that same list.
							final ContactEntry entry = deletedContacts.get(position);

							try
							{
								ArrayList<ContentProviderOperation> operationsList = new ArrayList<ContentProviderOperation>();

								// Sets DELETED back to 0 only for the raw contact whose _ID
								// matches the entry. The query parameter marks the update as
								// coming from a sync adapter.
								operationsList.add(ContentProviderOperation
										.newUpdate(RawContacts.CONTENT_URI
												.buildUpon()
												.appendQueryParameter(android.provider.ContactsContract.CALLER_IS_SYNCADAPTER, "true").build())
										.withSelection(RawContacts._ID + "=?", new String[]{String.valueOf(entry.getId())})
										.withValue(RawContacts.DELETED, 0)
										.withYieldAllowed(true)
										.build());

								getContentResolver().applyBatch(
										ContactsContract.AUTHORITY, operationsList);

								// The entry is removed only after applyBatch succeeds. Because the
								// adapter wraps this list, notifying it drops the row from view.
								deletedContacts.remove(entry);
								deletedContactsAdapter.notifyDataSetChanged();
								if (deletedContacts.size() > 0)
								{
									titleView.setVisibility(View.GONE);
									listView.setVisibility(View.VISIBLE);
								}
								else
								{
									titleView.setVisibility(View.VISIBLE);
									listView.setVisibility(View.GONE);
									titleView.setText(getResources().getString(R.string.no_deleted_contacts));
								}

								// When an interstitial is ready, the success toast waits until the
								// ad is closed; otherwise it shows at once. Toasts use the context
								// stored in the pager adapter.
								if (interstitialAd.isLoaded()) {
									interstitialAd.setAdListener(new AdListener() {
										@Override
										public void onAdClosed() {
											Toast.makeText(context, R.string.contact_restore_success, Toast.LENGTH_SHORT).show();
										}
									});
									interstitialAd.show();
								} else {
									Toast.makeText(context, R.string.contact_restore_success, Toast.LENGTH_SHORT).show();
								}


								// Trace: starting at 0, each restore adds 1 up to 5. At 5 the
								// count resets to 0 and then gains 1, so after the first pass it
								// cycles 1, 2, 3, 4, 5, 1.
								if (restoreCount == 0) {

								} else if (restoreCount == 5) {
									restoreCount = 0;
								}
								restoreCount++;
							}
							catch (Exception e)
							{
								// On any failure, including a failed applyBatch, the list stays
								// unchanged and a failure toast appears. The dialog is dismissed
								// on both paths.
								e.printStackTrace();
								Toast.makeText(context, R.string.contact_not_restore, Toast.LENGTH_SHORT).show();
								Log.e(logTag, "item click i " + e.toString());
							}
							dialog.dismiss();
						}
					});

					cancel.setOnClickListener(new OnClickListener()
					{

						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			// Removes the view added in instantiateItem. The page view itself serves as the page
			// key, which is why isViewFromObject compares by identity.
			container.removeView((View) object);

		}

		@Override
		public boolean isViewFromObject(View view, Object object)
		{
			return view == object;
		}


	}


	/**
	 * Does something only for type "1", compared ignoring case. It wraps the current
	 * deletedContacts in a new adapter, then shows the list if it has entries, or hides it and
	 * shows the empty message.
	 */
	public void populateDeletedList(String type, ListView myList, TextView titleView)
	{

		if (type.equalsIgnoreCase("1"))
		{
			deletedContactsAdapter = new ContactAdapter(this, deletedContacts);
			myList.setAdapter(deletedContactsAdapter);
			if (deletedContacts.size() > 0)
			{
				titleView.setVisibility(View.GONE);
				myList.setVisibility(View.VISIBLE);
			}
			else
			{
				titleView.setVisibility(View.VISIBLE);
				myList.setVisibility(View.GONE);
				titleView.setText(getResources().getString(R.string.no_deleted_contacts));
			}
		}
	}


	/**
	 * Runs the provider query on a worker thread between showing and hiding the progress dialog,
	 * then rebuilds the pager on the main thread.
	 */
	public class ContactLoadTask extends AsyncTask<String, Void, String>
	{

		String loadMessage = "";

		@Override
		protected String doInBackground(String... params)
		{
			return loadContacts(params);
		}

		protected String loadContacts(String... param)
		{

			Cursor contactCursor = null;

			try
			{
				// New lists are created before the query, so if the query throws, both lists stay
				// empty and the page shows the empty message.
				contacts = new ArrayList<ContactEntry>();
				deletedContacts = new ArrayList<ContactEntry>();

				// Selects every raw contact whose name column is set, ordered by that column with
				// locale-aware collation. Rows with no name are left out of both lists.
				contactCursor = getContentResolver().query(RawContacts.CONTENT_URI,
						null,
						(isHoneycombOrLater() ? RawContacts.SORT_KEY_PRIMARY : RawContacts.DISPLAY_NAME_PRIMARY) + " IS NOT NULL",
						null,
						(isHoneycombOrLater() ? RawContacts.SORT_KEY_PRIMARY : RawContacts.DISPLAY_NAME_PRIMARY) + " COLLATE LOCALIZED ASC");

				// A null or empty cursor leaves both lists empty.
				if ((contactCursor != null) && (contactCursor.getCount() > 0))
				{
					if (contactCursor.moveToFirst())
					{
						while (!contactCursor.isAfterLast())
						{
							// Column names are captured once, on the first row only.
							if (contactCursor.getPosition() == 0)
							{
								for (int i = 0; i < contactCursor.getColumnCount(); i++)
								{
									try
									{
										columnNames.putOpt(String.valueOf(i), contactCursor.getColumnName(i));
									}
									catch (Exception ex)
									{

									}

								}
							}

							int _id = contactCursor.getInt(contactCursor
									.getColumnIndex(RawContacts._ID));
							int contact_id = contactCursor.getInt(contactCursor
									.getColumnIndex(RawContacts.CONTACT_ID));
							// A row counts as deleted only when DELETED is exactly 1; any other
							// value puts it in the kept list.
							boolean deleted = contactCursor.getInt(contactCursor
									.getColumnIndex(RawContacts.DELETED)) == 1;
							String name = contactCursor
									.getString(contactCursor
											.getColumnIndex(isHoneycombOrLater() ? RawContacts.SORT_KEY_PRIMARY : RawContacts.DISPLAY_NAME_PRIMARY
											));

							if (deleted)
							{
								// The fourth argument records the deleted state for ContactEntry
								// as "yes" here and "no" for kept rows.
								deletedContacts.add(new ContactEntry(
										String.valueOf(_id), String
										.valueOf(contact_id), name, "yes"));
							}
							else
							{
								contacts.add(new ContactEntry(
										String.valueOf(_id), String
										.valueOf(contact_id), name, "no"));

							}

							contactCursor.moveToNext();
						}
					}
				}
				if (contactCursor != null)
				{
					try
					{
						contactCursor.close();
					}
					catch (Exception ex)
					{

					}
				}
			}
			catch (Exception ex)
			{

				// Any failure while querying or reading is logged, and the task still ends
				// normally, so the pager is rebuilt with whatever rows were read before the
				// failure.
				Log.e(logTag, "getall back error  " + ex.toString());

			}
			return loadMessage;
		}

		/**
		 * Recreates the pager adapter so its page binds the newly built lists, then returns to
		 * page 0.
		 */
		class LoadResultRunnable implements Runnable
		{
			@Override
			public void run()
			{
				pagerAdapter = new ContactPagerAdapter(GetContact.this);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(0);
				onSecondPage = false;
			}
		}

		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			hideProgress();
			// onPostExecute already runs on the main thread, so runOnUiThread runs the runnable at
			// once, after the dialog has been hidden.
			runOnUiThread(new LoadResultRunnable());

		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			showProgress();
		}
	}

	/**
	 * Builds the dialog on first use and reuses it afterwards; both tasks share the same dialog.
	 */
	protected void showProgress()
	{
		if (progressDialog == null) createProgressDialog();
		progressDialog.show();
	}

	protected void hideProgress()
	{
		// Does nothing when no dialog exists yet or the dialog is not showing.
		if ((progressDialog != null) && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
	}

	private void createProgressDialog()
	{
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage(getResources().getString(R.string.please_wait));
		// Neither outside taps nor Back close the dialog, so the user waits until the task ends.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
	}


	/**
	 * Restores all deleted contacts on a worker thread, then reports the outcome through
	 * RestoreResultRunnable. The result field carries its value across loop iterations within one
	 * run.
	 */
	public class ContactRestoreTask extends AsyncTask<String, Void, String>
	{


		String result = "";

		@Override
		protected String doInBackground(String... params)
		{
			return restoreContacts(params);
		}

		@Override
		protected void onPostExecute(String resultMessage)
		{
			onRestoreFinished(resultMessage);
		}

		protected void onRestoreFinished(String resultMessage)
		{
			super.onPostExecute(resultMessage);
			hideProgress();
			// Hides the progress dialog first, then passes the message to the main-thread
			// runnable.
			runOnUiThread(new RestoreResultRunnable(resultMessage));
		}

		class RestoreResultRunnable implements Runnable
		{
			private final String message;

			RestoreResultRunnable(String message)
			{
				this.message = message;
			}

			@Override
			public void run()
			{
				// The outcome is read by matching the message against string resources, ignoring
				// case.
				if (message.equalsIgnoreCase(getResources().getString(R.string.allcontact_restore_success)))
				{
					// Clearing the shared list and notifying its adapter empties the visible page.
					// The pager is then rebuilt around the now empty list.
					deletedContacts.clear();
					deletedContactsAdapter.notifyDataSetChanged();
					pagerAdapter = new ContactPagerAdapter(GetContact.this);
					viewPager.setAdapter(pagerAdapter);
					// Keeps the user on the page they were viewing when the pager is rebuilt.
					if (onSecondPage)
					{
						viewPager.setCurrentItem(1);
						onSecondPage = true;
					}
					else
					{
						viewPager.setCurrentItem(0);
						onSecondPage = false;
					}
					Toast.makeText(GetContact.this, R.string.allcontact_restore_success, Toast.LENGTH_SHORT).show();
				}
				else if (message.equalsIgnoreCase(getResources().getString(R.string.allcontact_not_restore)))
				{
					// On failure the list is left as it was, including any entries restored before
					// the failure, until the next load.
					Toast.makeText(GetContact.this, R.string.allcontact_not_restore, Toast.LENGTH_SHORT).show();

				}
			}
		}

		/**
		 * Restores each entry in its own batch. Once an entry fails, result stays a failure, so
		 * success means every entry was restored. With an empty list, the empty default is
		 * returned, and the UI then shows no toast.
		 */
		protected String restoreContacts(String... param)
		{
			try
			{
				if (deletedContacts.size() > 0)
				{
					for (int i = 0; i < deletedContacts.size(); i++)
					{
						ContactEntry entry = deletedContacts.get(i);
						try
						{
							ArrayList<ContentProviderOperation> operationsList = new ArrayList<ContentProviderOperation>();

							// This is the same single-row update as a tap restore. Each entry gets
							// its own batch, so a later failure does not undo earlier restores.
							operationsList.add(ContentProviderOperation.newUpdate(RawContacts.CONTENT_URI.buildUpon().appendQueryParameter(android.provider.ContactsContract.CALLER_IS_SYNCADAPTER, "true").build()).withSelection(RawContacts._ID + "=?", new String[]{String.valueOf(entry.getId())}).withValue(RawContacts.DELETED, 0).withYieldAllowed(true).build());
							getContentResolver().applyBatch(ContactsContract.AUTHORITY, operationsList);


							if (!result.equals(getResources().getString(R.string.allcontact_not_restore)))
							{
								result = getResources().getString(R.string.allcontact_restore_success);
							}
						}
						catch (RemoteException e)
						{
							e.printStackTrace();
							// A provider or operation failure marks the whole run as failed, but
							// the loop continues with the next entry.
							result = getResources().getString(R.string.allcontact_not_restore);
							Log.e(logTag, "restore all eor " + e.toString());
						}
						catch (OperationApplicationException e)
						{
							e.printStackTrace();
							result = getResources().getString(R.string.allcontact_not_restore);
							Log.e(logTag, "restore all error " + e.toString());
						}


					}

				}
			}
			catch (Exception e)
			{
				// Any other exception, thrown inside or outside the loop, stops the loop at that
				// point and marks the run as failed.
				result = getResources().getString(R.string.allcontact_not_restore);
				Log.e(logTag, "restore all errro e " + e.toString());
			}
			return result;
		}

		protected void onPreExecute()
		{
			super.onPreExecute();
			showProgress();
		}
	}

	/**
	 * Chooses the name column that the load query filters, sorts and reads: the sort key on API 11
	 * and later, and the display name before that.
	 */
	public static boolean isHoneycombOrLater()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	@Override
	public void onBackPressed() {
		// Finishes once the interstitial closes if one is loaded, otherwise finishes at once. The
		// default Back handling is never called.
		if (interstitialAd.isLoaded()) {
			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					GetContact.this.finish();
				}
			});
			interstitialAd.show();
		} else {
			GetContact.this.finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Requests another interstitial whenever none is ready when the activity resumes.
		if (!interstitialAd.isLoaded()) {
			loadInterstitialAd();
		}



		if (adView != null) {
			// The banner resumes and pauses along with the activity.
			adView.resume();
		}
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/** Called before the activity is destroyed. */
	@Override
	public void onDestroy() {
		// Destroy the AdView.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
