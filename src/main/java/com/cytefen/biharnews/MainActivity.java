/*
 * Shows a drawer screen whose list holds news-site logos, and tapping a row opens WebViewActivity
 * with the URL at the same index in the current category's array. With a connection at startup, a
 * progress dialog and a timer poll an interstitial ad every 800 ms, show it once it has loaded,
 * and build the list after the ad closes or after nine polls. Drawer selections go through loadAd,
 * which runs the same polling every 1000 ms and then calls loadCheck to swap the adapter and set
 * check. The check field is state shared with onItemClick, which uses it to choose the URL array,
 * so each logo array must keep the order and length of its URL array.
 */
package com.cytefen.biharnews;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener  {
    /**
     * Time in milliseconds of the last back press made with the drawer closed; it starts at 0, so
     * the first press only shows the toast.
     */
    long back_pressed;
    ListView mainList;
    // Google 모바일 ADS 기반 필드
     private AdView mAdViewMain;
    /**
     * Consulted in onCreate and loadAd to choose between the ad path and showing content at once.
     */
    ConnectionDetector detect_connection;

    //=====================
    //전면 광고. 에드몹
    InterstitialAd mInterstitialAd;
    Timer timer; // for ads
    /**
     * Values are 0 for the startup list and 1 to 4 once a category has been set through the drawer
     * or loadCheck.
     */
    int check = 0; // this for handling which is currently showing inside list view
    ProgressDialog dialog; // ads displaying dialog
    //=====================


    String[] webUrl = {
            "http://www.prabhatkhabar.com/",
            "http://www.amarujala.com/bihar",
            "http://www.patnadaily.com/",
            "http://ranchiexpress.com/",
            "https://www.bhaskar.com/bihar/",
            "http://www.jagran.com/state/bihar",
            "http://www.esamaad.com/",
            "https://www.livehindustan.com/bihar/",
            "http://lokprasang.in/"};


  /**
   * Paired by index with engIds, seven entries each; a tap at position i reads engurl[i].
   */
  String[] engurl = {
            "http://www.thehindu.com/news/national/other-states/",
            "http://www.deccanchronicle.com/location/india/bihar",
            "http://indianexpress.com/about/bihar/",
            "https://khabar.ndtv.com/topic/bihar-news",
            "http://www.firstpost.com/tag/bihar",
            "https://timesofindia.indiatimes.com/topic/bihar",
            "http://zeenews.india.com/bihar"};


    /**
     * Paired with movieIds; both hold a single entry.
     */
    String[] movieUrl ={ "http://bhojpurikhabar.com/"};

    /**
     * Paired with crickIds, two entries each.
     */
    String[] crickUrl ={
            "http://www.iplt20.com/",
            "http://www.cricbuzz.com/",};

   /**
    * Logos in the same order as webUrl; CustomAdapter gets this array, so row positions are
    * indices into it.
    */
   int imageId[] = {
           R.drawable.prabhat,
           R.drawable.amar,
           R.drawable.patnadaily,
           R.drawable.ranchiexpress,
           R.drawable.dainikbhasker,
           R.drawable.dainikjagara,
           R.drawable.esamad,
           R.drawable.hindustan,
           R.drawable.lokprsag,};

   /**
    * Same order as engurl.
    */
   int[] engIds = {
           R.drawable.thehindu,
           R.drawable.deccan,
           R.drawable.indexp,
           R.drawable.ndtv,
           R.drawable.firstpost,
           R.drawable.toi,
           R.drawable.zee,

   };
   int[] movieIds = {
           R.drawable.bj
   };

    int[] crickIds = {
            R.drawable.ipl,
            R.drawable.crickbuz
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        detect_connection= new ConnectionDetector(this);
        // When online, the layout is not set here; the list appears only after the ad closes or
        // the polling gives up.
        if(detect_connection.isConnectingToInternet()){
            // startTimer runs before mInterstitialAd is created, which works because its checks
            // are posted to the main thread and cannot run until onCreate returns.
            startTimer();
         //================================================
            mInterstitialAd = new InterstitialAd(this);
            // set the ad unit ID
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            // Set the AdListener.
            mInterstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A closed ad is the path that builds the screen when the ad appeared.
                    setContentView(R.layout.activity_main);
                    initializeWidgets();


                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // A failed load does nothing here; the timer's ninth tick still builds the
                    // list.
                    super.onAdFailedToLoad(i);

                }
            });

            //================================================
        }else {
            // Offline there is no ad step, so the screen is built at once.
            setContentView(R.layout.activity_main);
                initializeWidgets();

        }

        }
        //=======================================================
    public void initializeWidgets(){
        // Every view looked up below comes from this layout, so it must be inflated first.
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mainList = findViewById(R.id.mainList);
        // The startup list shows imageId while check is still 0, which onItemClick treats like
        // category 1.
        mainList.setAdapter(new CustomAdapter(this, imageId));
        mainList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);

                // check 0 (the startup list) and check 1 both show imageId, so both use webUrl.
                // Position i indexes the URL array of the current category.
                if (check == 0 || check == 1) {
                    // Position i must stay below the length of the array chosen here, which holds
                    // as long as the adapter and the URL array for the same check value are the
                    // same length.
                    intent.putExtra("url", webUrl[i]);
                } else if (check == 2) {
                    intent.putExtra("url", engurl[i]);
                } else if (check == 3) {
                    intent.putExtra("url", movieUrl[i]);
                }else if (check == 4) {
                    intent.putExtra("url", crickUrl[i]);
                }

                startActivity(intent);
            }
        });


        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer; syncState sets the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The banner gets a fresh request each time the widgets are built.
        mAdViewMain=findViewById(R.id.adViewMain);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewMain.loadAd(adRequest);


    }

    // Per-category counters deciding whether a menu selection goes through an interstitial ad
    private int num1 = 1;
    private int num2 = 1;
    private int num3 = 1;
    private int num4 = 1;

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // An open drawer takes the first back press and closes, without touching the exit timer.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Example: a press at 5000 ms shows the toast and stores 5000; a press at 5600 meets
            // 6000 > 5600 and exits; a press at 6200 shows the toast again and restarts the
            // window.
            if (back_pressed + 1000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
            }
            back_pressed = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            Intent i= new Intent(MainActivity.this, AboutActivity.class);
            startActivity(i);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.nav_camera) {
            // While num1 is 1, the selection goes through loadAd, and the list changes only after
            // the ad step.
            if (num1 == 1) {
                num1 = 1;
                loadAd(1);


            } else {
                // This branch shows imageId at once without the ad step and sets check so taps use
                // webUrl.
                mainList.setAdapter(new CustomAdapter(this, imageId));

                check = 1;
                num1++;
            }

        } else if (id == R.id.nav_gallery) {
            if (num2 == 1) {
                num2 = 1;
                loadAd(2);


            } else {
                mainList.setAdapter(new CustomAdapter(this, engIds));

                check = 2;
                num2++;
            }


        } else if (id == R.id.nav_slideshow) {
            if (num3 == 1) {
                num3 = 1;
                loadAd(3);


            } else {
               mainList.setAdapter(new CustomAdapter(this, movieIds));

                check = 3;
                num3++;
            }

        }else if (id == R.id.nav_view) {
            if (num4 == 1) {
                num4 = 1;
                loadAd(4);


            } else {
                mainList.setAdapter(new CustomAdapter(this, crickIds));

                check = 4;
                num4++;
            }

        } else if (id == R.id.nav_share) {
            shareApp();

        } else if (id == R.id.nav_send) {
            // Opens the store listing for this package through the market URI.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.cytefen.biharnews")));

        }

        // The drawer closes after every selection, including those that wait for an ad.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    public void shareApp() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "app developed by my friends plz share it:" +
                " https://play.google.com/store/apps/details?id=com.cytefen.biharnews");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }




//=================================
   // ONLY FOR ADS
   Handler handler;
   int tickCount = 0;

    private void startTimer() {


        // The dialog cannot be cancelled by the user, so it stays until the ad shows or the
        // polling times out.
        dialog = ProgressDialog.show(MainActivity.this, null, "please wait...", false,
                false);

        timer = new Timer();
        tickCount = 0;
        handler = new Handler();

        // The task runs on the Timer's own thread, so each tick posts its check to the handler,
        // which runs it on the main thread where the ad and the views may be touched.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        tickCount++;
                        // Once the ad shows, the timer stops and the list is left for onAdClosed
                        // to build.
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        // tickCount passes 8 on the ninth tick; ticks fall at 0, 800, up to 6400
                        // ms, so the fallback builds the list about 6.4 seconds after the start.
                        if (tickCount > 8) {
                            if (timer != null)
                                timer.cancel();
                            timer = null;
                            dialog.dismiss();
                            setContentView(R.layout.activity_main);
                            initializeWidgets();
                        }
                    }
                });
            }
        }, 0, 800);


    }

    // Leaving or rotating during the wait stops the ad timer, its posted checks and the dialog.
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            // Clearing the handler drops checks already posted, so none runs after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
            dialog.dismiss();
        }
        super.onDestroy();
    }

    //==============================

    private void startTimer2(final int category) {


        dialog = ProgressDialog.show(MainActivity.this, null, "please wait...", false,
                false);

        // The fields timer, tickCount, handler and dialog are the same ones startTimer uses, so a
        // new run replaces the earlier run's references.
        timer = new Timer();
        tickCount = 0;
        handler = new Handler();

        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The same polling as startTimer, but it ends in loadCheck for the chosen
                        // category instead of building the whole screen.
                        tickCount++;
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                            if (timer != null) {
                                timer.cancel();
                                timer = null;
                                dialog.dismiss();
                            }
                        }
                        // tickCount passes 10 on the eleventh tick; ticks fall at 0, 1000, up to
                        // 10000 ms, so the category appears after about ten seconds without an ad.
                        if (tickCount > 10) {
                            if (timer != null)
                                timer.cancel();
                            timer = null;
                            dialog.dismiss();
                            loadCheck(category);
                        }
                    }
                });
            }
        }, 0, 1000);


    }

    public void loadAd(final int x) {

        // Called from the drawer handler with a category from 1 to 4, which is passed on unchanged
        // to loadCheck.
        if (detect_connection.isConnectingToInternet()) {
            // As in onCreate, the polling starts before the new ad exists; its checks run on the
            // main thread after this method returns, when mInterstitialAd already refers to the
            // new ad.
            startTimer2(x);

            // Each call creates and loads a new interstitial, replacing the field that the polling
            // checks.
            mInterstitialAd = new InterstitialAd(this);
            // set the ad unit ID
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            // Set the AdListener.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Closing the ad shows the requested category.
                    loadCheck(x);
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
        } else {
            // Offline, the category is switched at once, without a dialog.
            loadCheck(x);
        }

    }

    /**
     * Category numbers must match the check branches in onItemClick: 1 is imageId with webUrl, 2
     * is engIds with engurl, 3 is movieIds with movieUrl, and 4 is crickIds with crickUrl. Any
     * other value changes nothing.
     */
    public void loadCheck(int x) {
        if (x == 1) {
            // The adapter is replaced before check is updated, and both happen on the main thread,
            // so a tap never sees one without the other.
            mainList.setAdapter(new CustomAdapter(this, imageId));

            check = 1;


        } else if (x == 2) {
            mainList.setAdapter(new CustomAdapter(this, engIds));

            check = 2;

        } else if (x == 3) {
            mainList.setAdapter(new CustomAdapter(this, movieIds));

            check = 3;
        }else if (x == 4) {
            mainList.setAdapter(new CustomAdapter(this, crickIds));

            check = 4;
        }
    }
}
