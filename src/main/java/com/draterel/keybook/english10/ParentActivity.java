/*
 * Hosts the app's screens as fragments in R.id.container and moves between them with fragment
 * transactions: the home menu first, then the chapter list, chapters, and page screens. Card taps
 * arrive in onClickCardView, which either opens a ChapterFragment or, for tags 6 to 10, calls
 * onResult; onResult turns a request code into a starting page number and opens MainPageFragment,
 * while resumeLastPage reopens the saved chapter and page through showPage. Back navigation
 * depends on the back-stack count, so which show methods call addToBackStack decides where back
 * and the exit dialog land. The activity also loads StartApp and Google interstitial ads at
 * creation and offers share, rate, email and store-page intents.
 */
package com.draterel.keybook.english10;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.desarrollodroide.libraryfragmenttransactionextended.FragmentTransactionExtended;
import com.draterel.keybook.english10.data.ContentData;
import com.draterel.keybook.english10.util.PreferenceStore;
import com.draterel.keybook.english10.util.ResultCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

/**
 * Implements ResultCallback so it can receive its own request codes through onResult; the callback
 * field is set to this in onCreate.
 */
public class ParentActivity extends AppCompatActivity implements ResultCallback {

    /**
     * Passed as the outgoing fragment when showChapterList starts its transition; nothing in this
     * class assigns it.
     */
    public MainMenuFragment mainMenuFragment;
    /**
     * Passed as the outgoing fragment by both showChapter and showPage; nothing in this class
     * assigns it.
     */
    public ChapterListFragment chapterListFragment;
    /**
     * Scratch bundle shared by onClickCardView, openPage and onResult. onClickCardView and
     * openPage build a fresh one before each use, and so does every listed code in onResult, so
     * one screen's arguments are not carried into the next on those paths.
     */
    private Bundle args = null;
    /**
     * Taken when the activity is constructed; this android.app manager is the same one whose back
     * stack onBackPressed counts, and all fragments here are android.app.Fragment, not the
     * AndroidX kind.
     */
    private final FragmentManager fragmentManager = getFragmentManager();
    /**
     * Holds the latest transaction only; each show method begins a new one, so its value means
     * nothing outside the method that set it.
     */
    private FragmentTransaction fragmentTransaction;

    /**
     * Points at this activity itself, so callback.onResult in onClickCardView is a direct call to
     * onResult below.
     */
    private ResultCallback callback;
    /**
     * Public and loaded once in onCreate; nothing in this class shows it.
     */
    public StartAppAd startAppAd;
    /**
     * An interstitial must be loaded again after it has been shown, which is what
     * loadInterstitialAd does with a fresh request.
     */
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);


        // The main_menu layout has to supply R.id.container, because every transaction and every
        // findFragmentById call in this class targets that id.
        setContentView(R.layout.main_menu);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The up arrow is delivered to onOptionsItemSelected as android.R.id.home, which
            // routes it to onBackPressed.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        callback = this;

        // Both ads are requested at startup so one can already be loaded when it is shown later;
        // loading runs in the background and does not hold up onCreate.
        startAppAd = new StartAppAd(this);
        startAppAd.loadAd();

        interstitialAd = new InterstitialAd(this);
        // The ad unit id is read from string resources, so it can change without touching this
        // code.
        interstitialAd.setAdUnitId(getString(R.string.interstitialAd_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);


        //at first create and show home page fragment after activity created
        // No fragment is restored, as onSaveInstanceState saves none, so a recreated activity
        // gets the home page too.
        if (fragmentManager.findFragmentById(R.id.container) == null) {
            showHomeFragment();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu, including the resume item, appear in the action
        // bar.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // For action bar menu

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves exactly like back, so it can also raise the exit dialog in the
                // two-entry ChapterFragment case.
                onBackPressed();
                break;
            case R.id.menu_resume:
                // Reopens the chapter and page last saved in preferences.
                resumeLastPage();
                break;
            default:
                // Unhandled items go to the superclass, and its result is returned unchanged.
                return super.onOptionsItemSelected(item);
        }
        // true tells the framework that the item was handled here.
        return true;
    }

    @Override
    public void onBackPressed() {
        // With no back-stack entries, the default back handling runs. With exactly two, the section
        // list shows an exit dialog instead of popping; a page or the wait screen pops as usual.
        // Any other count pops one entry. Changing which show methods add back-stack entries
        // changes the screen on which the exit dialog appears.
        final int numOfBackStackEntries = getFragmentManager().getBackStackEntryCount();
        switch (numOfBackStackEntries) {
            // Example from home: showChapterList adds no entry, so the count stays 0; opening a
            // chapter makes it 1 and back pops to the list; back again at 0 takes this default
            // branch.
            case 0:
                super.onBackPressed();
                break;
            case 2:
                // Only the fragment now in the container is checked, so a count of two reached on
                // any other screen simply pops.
                if (fragmentManager.findFragmentById(R.id.container) instanceof ChapterFragment) {
                    showExitDialog();
                } else {
                    getFragmentManager().popBackStack();
                }
                break;
            default:
                // popBackStack is asynchronous; the earlier screen comes back once the framework
                // runs the pending pop.
                getFragmentManager().popBackStack();
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // super is intentionally not called
    }

    /**
     * The card's tag must be an Integer chapter index, since it is cast and unboxed. Tags 6 to 10
     * skip the chapter screen and call onResult with (tag + 1) × 100: tag 7 gives 800, which opens
     * MainPageFragment at page 410 with chapName "Use of Verbs".
     */
    public void onClickCardView(View view) {

        int chapNum = (Integer) view.getTag();
        ContentData contentData = new ContentData();
        // The color is read before the switch, but only the default branch puts it into the
        // arguments.
        int color = contentData.colors.get(chapNum);
        switch (chapNum) {
            case 6:
                callback.onResult(700, "Missing Letters");
                break;
            case 7:
                callback.onResult(800, "Use of Verbs");
                break;
            case 8:
                callback.onResult(900, "Use of Prepositions");
                break;
            case 9:
                callback.onResult(1000, "Synonyms & Antonyms");
                break;
            case 10:
                callback.onResult(1100, "Pair of Words");
                break;

            default:
                // Any other tag opens ChapterFragment with the index and its card color; tag 2,
                // for instance, sends chapNum 2 and colors.get(2).
                args = new Bundle();
                args.putInt("chapNum", chapNum);
                args.putInt("Color", color);
                showChapter(args);
                break;
        }
    }

    /**
     * Animates from chapterListFragment to a new ChapterFragment and records a back-stack entry,
     * so back from the chapter returns to the previous screen.
     */
    private void showChapter(Bundle parameters) {

        Fragment fragment = new ChapterFragment();
        // A null bundle leaves the fragment without arguments rather than calling setArguments
        // with null.
        if (parameters != null) {
            fragment.setArguments(parameters);
        }

        fragmentTransaction = fragmentManager.beginTransaction();
        // The helper receives the outgoing fragment, the incoming one and the container. The
        // back-stack entry is added to the same transaction the helper was given, before commit() runs.
        FragmentTransactionExtended utilFr = new FragmentTransactionExtended(this, fragmentTransaction, chapterListFragment, fragment, R.id.container);
        // Transition code 7 is shared by all three helper-based show methods, so they animate
        // alike.
        utilFr.addTransition(7);
        fragmentTransaction.addToBackStack("");
        utilFr.commit();
    }

    //receive necessary parameters and pass it to fragment when will be showing.
    public void showPage(Bundle parameters) {

        Fragment fragment = new PageFragment();
        // Same null guard as showChapter: without parameters the PageFragment gets no arguments at
        // all.
        if (parameters != null) {
            fragment.setArguments(parameters);
        }

        fragmentTransaction = fragmentManager.beginTransaction();
        // Pages use the same transition and back-stack handling as chapters, with
        // chapterListFragment as the outgoing fragment.
        FragmentTransactionExtended utilFr = new FragmentTransactionExtended(this, fragmentTransaction, chapterListFragment, fragment, R.id.container);
        utilFr.addTransition(7);
        fragmentTransaction.addToBackStack("");
        utilFr.commit();
    }

    /**
     * Plain replace with no transition and no back-stack entry, so home sits at the bottom of
     * navigation and back there reaches the default handling.
     */
    private void showHomeFragment() {

        Fragment fragment = new MainMenuFragment();

        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Animated like the other helper-based methods, but no back-stack entry is recorded, so back
     * from the list finds a count of 0 and runs the default handling instead of returning to home.
     */
    public void showChapterList() {

        Fragment fragment = new ChapterListFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        FragmentTransactionExtended utilFr = new FragmentTransactionExtended(this, fragmentTransaction, mainMenuFragment, fragment, R.id.container);
        utilFr.addTransition(7);
        utilFr.commit();

    }

    public void shareApp() {
        // The link is built from the package name, so it follows whatever application id is
        // installed.
        String app_link = "https://play.google.com/store/apps/details?id=" + getPackageName();

        String msg = getResources().getString(R.string.share_app) + app_link;
        // The chooser lets the user pick which app receives the plain-text message and link.
        startActivity(Intent.createChooser(ShareCompat.IntentBuilder.from(this).setType("text/plain").setText(msg).getIntent(), "Share App!"));
    }

    public void rateApp() {
        try {
            // The market: scheme opens the store app if one is installed; when no activity handles
            // it, startActivity throws ActivityNotFoundException and the web URL below is opened
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Opens the publisher's store listing with whatever app handles the https link.
     */
    public void openDeveloperPage() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Publisher")));
        }
    }

    /**
     * Unlike the helper-based methods this is a plain replace with no transition; the entry is
     * pushed with a null name, so back returns to the screen it replaced. parameters is set even
     * when null.
     */
    public void showMainPage(Bundle parameters) {

        Fragment fragment = new MainPageFragment();
        fragment.setArguments(parameters);
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void resumeLastPage() {

        PreferenceStore preferenceStore = new PreferenceStore(this);

        // A key that was never saved reads as 0, so the first page of chapter 0 opens.
        int chapNum = preferenceStore.getInt("chapNumber");
        int pageNum = preferenceStore.getInt("pageNumber");
        // The stored numbers go straight to openPage and are not range-checked here.
        openPage(chapNum, pageNum);
    }

    /**
     * Only chapNum and pageNum are sent; the bundle carries no Color, unlike the one built in
     * onClickCardView.
     */
    private void openPage(int chapNum, int pageNum) {
        args = new Bundle();
        args.putInt("chapNum", chapNum);
        args.putInt("pageNum", pageNum);
        showPage(args);
    }

    /**
     * getSupportActionBar returns null when the theme has no action bar, so the title is set only
     * when one exists.
     */
    public void setActionBarTitle(String title) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public void onResult(int requestCode, String chapName) {

        // Codes come in groups of hundreds, one group per section, and within a group the page
        // number mostly grows with the code: 500 to 512 run from page 171 to 354.
        switch (requestCode) {
            case 100:
                args = new Bundle();
                args.putInt("pageNum", 6);
                args.putString("chapName", chapName);
                break;
            case 101:
                args = new Bundle();
                args.putInt("pageNum", 17);
                args.putString("chapName", chapName);
                break;
            case 102:
                args = new Bundle();
                args.putInt("pageNum", 26);
                args.putString("chapName", chapName);
                break;
            case 103:
                args = new Bundle();
                args.putInt("pageNum", 32);
                args.putString("chapName", chapName);
                break;
            case 104:
                args = new Bundle();
                args.putInt("pageNum", 47);
                args.putString("chapName", chapName);
                break;
            case 105:
                args = new Bundle();
                args.putInt("pageNum", 51);
                args.putString("chapName", chapName);
                break;
            case 106:
                args = new Bundle();
                args.putInt("pageNum", 58);
                args.putString("chapName", chapName);
                break;
            case 107:
                args = new Bundle();
                args.putInt("pageNum", 65);
                args.putString("chapName", chapName);
                break;
            case 108:
                args = new Bundle();
                args.putInt("pageNum", 70);
                args.putString("chapName", chapName);
                break;
            case 109:
                args = new Bundle();
                args.putInt("pageNum", 81);
                args.putString("chapName", chapName);
                break;
            case 110:
                args = new Bundle();
                args.putInt("pageNum", 91);
                args.putString("chapName", chapName);
                break;
            case 111:
                args = new Bundle();
                args.putInt("pageNum", 99);
                args.putString("chapName", chapName);
                break;
            case 112:
                args = new Bundle();
                args.putInt("pageNum", 113);
                args.putString("chapName", chapName);
                break;

            //chap - 1   Page
            case 200:
                args = new Bundle();
                args.putInt("pageNum", 124);
                args.putString("chapName", chapName);
                break;
            case 201:
                args = new Bundle();
                args.putInt("pageNum", 126);
                args.putString("chapName", chapName);
                break;
            case 202:
                args = new Bundle();
                args.putInt("pageNum", 128);
                args.putString("chapName", chapName);
                break;
            case 203:
                args = new Bundle();
                args.putInt("pageNum", 130);
                args.putString("chapName", chapName);
                break;
            case 204:
                args = new Bundle();
                args.putInt("pageNum", 132);
                args.putString("chapName", chapName);
                break;
            case 205:
                args = new Bundle();
                args.putInt("pageNum", 133);
                args.putString("chapName", chapName);
                break;
            case 206:
                args = new Bundle();
                args.putInt("pageNum", 135);
                args.putString("chapName", chapName);
                break;
            case 207:
                args = new Bundle();
                args.putInt("pageNum", 136);
                args.putString("chapName", chapName);
                break;
            case 208:
                args = new Bundle();
                args.putInt("pageNum", 137);
                args.putString("chapName", chapName);
                break;
            case 209:
                args = new Bundle();
                args.putInt("pageNum", 139);
                args.putString("chapName", chapName);
                break;
            case 210:
                args = new Bundle();
                args.putInt("pageNum", 141);
                args.putString("chapName", chapName);
                break;
            case 211:
                args = new Bundle();
                args.putInt("pageNum", 142);
                args.putString("chapName", chapName);
                break;
            case 212:
                args = new Bundle();
                args.putInt("pageNum", 144);
                args.putString("chapName", chapName);
                break;

            //chap - 2   Page
            case 300:
                args = new Bundle();
                args.putInt("pageNum", 148);
                args.putString("chapName", chapName);
                break;
            case 301:
                args = new Bundle();
                args.putInt("pageNum", 151);
                args.putString("chapName", chapName);
                break;
            case 302:
                args = new Bundle();
                args.putInt("pageNum", 152);
                args.putString("chapName", chapName);
                break;

            //chap - 3   Page
            case 400:
                args = new Bundle();
                args.putInt("pageNum", 154);
                args.putString("chapName", chapName);
                break;
            case 401:
                args = new Bundle();
                args.putInt("pageNum", 160);
                args.putString("chapName", chapName);
                break;


            //chap - 4   Page
            case 500:
                args = new Bundle();
                args.putInt("pageNum", 171);
                args.putString("chapName", chapName);
                break;
            case 501:
                args = new Bundle();
                args.putInt("pageNum", 188);
                args.putString("chapName", chapName);
                break;
            case 502:
                args = new Bundle();
                args.putInt("pageNum", 204);
                args.putString("chapName", chapName);
                break;
            case 503:
                args = new Bundle();
                args.putInt("pageNum", 222);
                args.putString("chapName", chapName);
                break;
            case 504:
                args = new Bundle();
                args.putInt("pageNum", 238);
                args.putString("chapName", chapName);
                break;
            case 505:
                args = new Bundle();
                args.putInt("pageNum", 254);
                args.putString("chapName", chapName);
                break;
            case 506:
                args = new Bundle();
                args.putInt("pageNum", 273);
                args.putString("chapName", chapName);
                break;
            case 507:
                args = new Bundle();
                args.putInt("pageNum", 288);
                args.putString("chapName", chapName);
                break;
            case 508:
                args = new Bundle();
                args.putInt("pageNum", 303);
                args.putString("chapName", chapName);
                break;
            case 509:
                args = new Bundle();
                args.putInt("pageNum", 318);
                args.putString("chapName", chapName);
                break;
            case 510:
                args = new Bundle();
                args.putInt("pageNum", 331);
                args.putString("chapName", chapName);
                break;
            case 511:
                args = new Bundle();
                args.putInt("pageNum", 343);
                args.putString("chapName", chapName);
                break;
            case 512:
                args = new Bundle();
                args.putInt("pageNum", 354);
                args.putString("chapName", chapName);
                break;

            //chap - 5   Page
            case 600:
                args = new Bundle();
                args.putInt("pageNum", 366);
                args.putString("chapName", chapName);
                break;
            case 601:
                args = new Bundle();
                args.putInt("pageNum", 382);
                args.putString("chapName", chapName);
                break;
            case 602:
                args = new Bundle();
                args.putInt("pageNum", 392);
                args.putString("chapName", chapName);
                break;


            //chap - 6   Page
            case 700:
                // Reached from onClickCardView when the card tag is 6, with chapName "Missing
                // Letters".
                args = new Bundle();
                args.putInt("pageNum", 400);
                args.putString("chapName", chapName);
                break;


            //chap - 7   Page
            case 800:
                // Reached from onClickCardView when the card tag is 7.
                args = new Bundle();
                args.putInt("pageNum", 410);
                args.putString("chapName", chapName);
                break;


            //chap - 8   Page
            case 900:
                // Reached from onClickCardView when the card tag is 8.
                args = new Bundle();
                args.putInt("pageNum", 417);
                args.putString("chapName", chapName);
                break;


            //chap - 9   Page
            case 1000:
                // Reached from onClickCardView when the card tag is 9.
                args = new Bundle();
                args.putInt("pageNum", 431);
                args.putString("chapName", chapName);
                break;


            //chap - 10   Page
            case 1100:
                // Reached from onClickCardView when the card tag is 10.
                args = new Bundle();
                args.putInt("pageNum", 441);
                args.putString("chapName", chapName);
                break;

            //chap - 11   Page
            case 1200:
                args = new Bundle();
                args.putInt("pageNum", 457);
                args.putString("chapName", chapName);
                break;
            case 1201:
                args = new Bundle();
                args.putInt("pageNum", 529);
                args.putString("chapName", chapName);
                break;

            //chap - 12   Page
            case 1300:
                args = new Bundle();
                args.putInt("pageNum", 546);
                args.putString("chapName", chapName);
                break;
            case 1301:
                args = new Bundle();
                args.putInt("pageNum", 559);
                args.putString("chapName", chapName);
                break;
            case 1302:
                args = new Bundle();
                args.putInt("pageNum", 571);
                args.putString("chapName", chapName);
                break;
            case 1303:
                args = new Bundle();
                args.putInt("pageNum", 578);
                args.putString("chapName", chapName);
                break;
            case 1304:
                args = new Bundle();
                args.putInt("pageNum", 978);
                args.putString("chapName", chapName);
                break;

            //chap - 13   Page
            case 1400:
                args = new Bundle();
                args.putInt("pageNum", 601);
                args.putString("chapName", chapName);
                break;
            case 1401:
                args = new Bundle();
                args.putInt("pageNum", 618);
                args.putString("chapName", chapName);
                break;

            //chap - 14   Page
            case 1500:
                args = new Bundle();
                args.putInt("pageNum", 679);
                args.putString("chapName", chapName);
                break;

            case 1501:
                args = new Bundle();
                args.putInt("pageNum", 673);
                args.putString("chapName", chapName);
                break;


        }

        // Added after the switch, so every bundle built by a listed code carries it into
        // MainPageFragment.
        args.putString("key", "Main");
        showMainPage(args);
    }

    public void loadInterstitialAd() {
        // Builds a new default request on every call; call it after the interstitial has been
        // shown so another one is ready.
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public void sendEmail() {
        // ACTION_SEND with an email MIME type targets mail apps; FLAG_ACTIVITY_NEW_TASK starts the
        // chosen app in its own task, and the subject is the app name.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setType("vnd.android.cursor.item/email");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@publisher.example"});
        i.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        startActivity(Intent.createChooser(i, "Send mail using..."));
    }


    /**
     * Called from onBackPressed when two entries remain and ChapterFragment is on screen. Exit
     * finishes the activity, Cancel has no listener and only closes the dialog, and share calls
     * shareApp; each button also closes the dialog.
     */
    public void showExitDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Exit")
                .setMessage("Do you want to exit?")
                .setPositiveButton("exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ParentActivity.this is required because a plain this here would mean the
                        // anonymous listener.
                        ParentActivity.this.finish();
                    }
                })

                .setNegativeButton("Cancel", null)

                .setNeutralButton("share", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        shareApp();
                    }
                }).show();
    }
}
