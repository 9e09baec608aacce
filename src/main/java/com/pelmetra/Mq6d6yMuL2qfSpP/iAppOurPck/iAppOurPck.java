/*
 * Runs a paged reader inside one activity: a generated cover page, a table of contents read from
 * asset text files, and chapter pages shown in a WebView or, for feed chapters, as a tappable
 * list. Each move rebuilds the screen with setContentView and then animates the new layout's
 * ViewFlipper. The current page is tracked in iCurrentPageNo: 0 is the cover, 1 the contents and 2
 * and up the chapters. The back key, swipes, the Home and contents menu items and the chapter
 * buttons all route through setMainPage, setTocPage and setDetailPage. Chapter pages need
 * setTocPage to have filled the per-page tables first. The inner jsHandler is offered to page
 * JavaScript, shares the activity's location, audio player, progress dialog and jsPage state, and
 * keeps key-value data in a local SQLite table.
 */
package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.apache.http.NameValuePair;

/*
 * Container activity for the app's HTML pages: a cover page, a table of contents
 * and chapter pages. Chapter pages can call back into Java through the
 * "pelmetra" JavaScript interface (see jsHandler).
 */

public class iAppOurPck extends Activity implements iatSimpleGestureFilter.SimpleGestureListener {
	private static final String LOGNAME="AppBuilder";
	private static final String SERVER_NAME="http://appbuilder.example";
	/**
	 * Navigation mode switch. "j" hands the back key to page JavaScript, adds the Phone and
	 * Website menu items and loads page2.html as the cover. "b" and "a" give chapter pages back
	 * and next buttons, and "b" and "s" allow swipes on chapter pages; with "a", swipes act only
	 * on the cover and contents.
	 */
	private static final String slide="a";
	private static final boolean ADS=false;
	private static final int MENU_ABOUT=3;
	private static final int MENU_EXIT=4;
	private static final int MENU_PHONE=5;
	private static final int MENU_WEB=6;
	private static final int MENU_COVER=1;
	private static final int MENU_TOC=2;
	private iatSimpleGestureFilter detector;
	/**
	 * Re-fetched after every setContentView, because each layout swap creates a new flipper and
	 * the old reference would point at a detached view.
	 */
	private ViewFlipper vf;

	private WebView wv;
	/**
	 * Cover HTML is built once by getCoverPage and reused, so the iWidth and iHeight at first
	 * build stay baked into it.
	 */
	private String coverPage="";
	public static int jsPage=0;  // this is for Device back button presses.
	/**
	 * Filled in onCreate and refreshed by jsHandler.gpsReset; the bridge's getLatitude and
	 * getLongitude return these fields rather than asking the map again.
	 */
	public double lat=0F;
	public double lon=0F;
	public double latR=0F;
	public double lonR=0F;
	public String city="";
	public String country="";
	public String postal="";
	public String deviceid="No DeviceId Available.";
	/**
	 * Replaced by "" in onCreate when a network is active, then by the Wi-Fi MAC if that lookup
	 * succeeds; without a network it keeps this text.
	 */
	public String macAddr="No Mac Address Available.";
	public Display d=null;
	public int ads_height=0;
	/**
	 * Static and shared with jsHandler, whose constructor creates it when onCreate did not get
	 * that far.
	 */
	public static iatWebMap wm=null;
	public static iatStats stats=null;
	// the page's audio, kept by the activity so that the next page's bridge can stop it
	MediaPlayer mp = null;

    /** Called when the activity is first created. */
    @Override
    // =========================================================================================
    public void onCreate(Bundle savedInstanceState) {
    	iatEula.show(this);
        super.onCreate(savedInstanceState);
        detector = new iatSimpleGestureFilter(this,this);
        Display d = getWindowManager().getDefaultDisplay();
        int h=0;
        // Normalises to portrait dimensions: on an 800x480 display iWidth starts at 800 and
        // iHeight at 480, and because 480 < 800 they are swapped to iWidth 480 and iHeight 800.
        iWidth=d.getWidth();
        iHeight=d.getHeight()-h;
        if(iHeight<iWidth) {
        	// what landscape
        	iWidth=d.getHeight()-h;
        	iHeight=d.getWidth();
        }
        
        // Package name used as the resource package for getIdentifier lookups of optional
        // drawables.
        sClass = this.getPackageName();
        
        try {
        	cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo returns null when no network is active, so offline the call
			// throws, the outer catch logs it, and wm and stats are never created here.
			if(cm.getActiveNetworkInfo().isConnectedOrConnecting())  {
		        macAddr="";
		 		try {
					macAddr=((WifiManager)getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
		 		} catch (Exception ex) {
		 			Log.e(LOGNAME,"Wifi Error: "+ex.getMessage());
		 		}
		        
				 Hashtable ht=new Hashtable();
				 // Maps
	            try {
		            wm=new iatWebMap(this);
                   	lat=wm.getLatitude();
                   	lon=wm.getLongitude();
					city=wm.getCity();
					country=wm.getCountry();
					postal=wm.getPostalCode();
				    // These location keys are only added when iatWebMap succeeds; a failure still
				    // lets the remaining keys below be sent to stats.
				    ht.put("lat",lat+"");
				    ht.put("lon",lon+"");
				    ht.put("city",city+"");
				    ht.put("cnty",country+"");
				    ht.put("postal",postal+"");
	            } catch (Exception ew) {
		        	Log.e(LOGNAME,"Error iatWebmap: "+ew.getMessage());
	            }
	            
			    ht.put("servername",SERVER_NAME);
			    ht.put("ip",getLocalIpAddress());
			    ht.put("w",iWidth+"");
			    // h is 0 here, so this is just the normalised height.
			    ht.put("h",(iHeight+h)+"");
			    ht.put("mac",macAddr!=null?macAddr:"");
			    ht.put("ads",ads);
                try {
            		  // A failure here is logged and leaves stats null, which does not stop the
            		  // cover page from loading.
            		  stats=new iatStats(this,ht);
                } catch (Exception es) {
    	        	Log.e(LOGNAME,"books --> stats Error: "+es.getMessage());
                }
			}
        } catch (Exception e) {
	        Log.e(LOGNAME,"Wifi --> Error: "+e.getMessage());
        }
    	// Runs whether or not the network block succeeded, so the cover always comes up.
    	setMainPage();
    	return;
    }
    
    
    @Override
    // =========================================================================================
    public void onBackPressed() { 
	   	// With slide set to "a" this branch is taken. Each step goes one page lower: contents to
	   	// cover, chapter 2 to contents, chapter n to n-1, and on the cover an exit confirmation.
	   	if(slide.compareToIgnoreCase("j")!=0) {
	   		// stuff focused
	   		if(iCurrentPageNo==1)  {
	   			setMainPage();
	   			slidePage(true);
	   		}
	   		else if(iCurrentPageNo==2)  {
	   			setTocPage();
	   			slidePage(true);
	   		}
	   		else if(iCurrentPageNo>2)  {
	   			setDetailPage(iCurrentPageNo-1);
	   			slidePage(true);
	   		}
	   		else if(iCurrentPageNo==0) {
				new AlertDialog.Builder(this)
	    		.setTitle("Confirm Exit?")
	    		.setMessage("Thank you for using Harbor Paws Society.")
	    		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				iAppOurPck.this.finish();
	    			}
	    		}
	    		)
	    		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog,int id) {
	    				// Cancel bumps the static jsPage, which only the "j" branch below reads.
	    				jsPage++;
	    			}
	    			}
	    			)
	    			.show();
	   		}
	   	} else {
	   		// web focused
	   		if(jsPage==0) {
				new AlertDialog.Builder(this)
	    		.setTitle("Confirm Exit?")
	    		.setMessage("Thank you for using Harbor Paws Society.")
	    		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
	    			public void onClick(DialogInterface dialog, int id) {
	    				iAppOurPck.this.finish();
	    			}
	    		}
	    		)
	    		.setNegativeButton("Cancel", null)
	    		.show();
	   		} else {
	    		wv.loadUrl("javascript:goPageBack()");
	   		}
	   		return;
	   	}
	}
    
    @Override
    // =========================================================================================
    public boolean dispatchTouchEvent(MotionEvent me){
        // Call onTouchEvent of SimpleGestureFilter class
        this.detector.onTouchEvent(me);
        // The gesture filter only observes; the event still goes through normal dispatch so views
        // keep getting taps and scrolls.
        return super.dispatchTouchEvent(me);
    }
    @Override
    // =========================================================================================
    public void onSwipe(int direction) {
    	
    	if(slide.compareToIgnoreCase("j")!=0) {
    		// With slide "a" only the first two tests are false, so swipes act only while on the
    		// cover (0) or contents (1); chapter pages use their buttons instead.
    		if(slide.compareToIgnoreCase("b")==0 || slide.compareToIgnoreCase("s")==0 || iCurrentPageNo<2) {
		        switch (direction) {
		        case iatSimpleGestureFilter.SWIPE_LEFT :
		        	// go forward
		        	if(iCurrentPageNo==0)  {
		    		    setTocPage();
		    		    slidePage(false);
		    		    // This break matters: setTocPage has just set iCurrentPageNo to 1, and
		    		    // falling through would pass the next test and jump straight to chapter 2.
		    		    break;
		        	}
		        	
		        	if(iCurrentPageNo>= 1)  {
		        		// lvCnt is the highest chapter page number, so forward stops at the last
		        		// chapter.
		        		if(iCurrentPageNo<lvCnt) {
		        			setDetailPage(iCurrentPageNo+1);
		        		    slidePage(false);
		        		}
		        	}
		           break;
		        case iatSimpleGestureFilter.SWIPE_RIGHT :
		        	// go back
			   		if(iCurrentPageNo==1)  {
		   				setMainPage();
		   				slidePage(true);
			   		}
			   		if(iCurrentPageNo==2)  {
		   				setTocPage();
		   				slidePage(true);
			   		}
			   		if(iCurrentPageNo>2)  {
		   				setDetailPage(iCurrentPageNo-1);
		   				slidePage(true);
			   		}
		          break;
		        default :
		          break;
		        }
    		}
    	}
    	return;
    }
    
    // =========================================================================================
    // Vars
   int lvCnt=0; 
   ConnectivityManager cm=null;
   ArrayList<iatListItemData> data=null;
   ArrayList<iatListItemData> titles=null;
   private ListView lv;
   private List<rssMessage> messages;
   List<NameValuePair> pairs=null;
   int iWidth=0;
   int iHeight=0;
   int iHght=0;
   String sClass=null;
   String ads="no";
   /**
    * 0 is the cover, 1 the contents, and n >= 2 the chapter from contents entry n-2.
    */
   int iCurrentPageNo=0;
   /**
    * Per-page tables keyed by chapter page number and filled from toc.txt by setTocPage: feed or
    * site address, page kind, orientation and title.
    */
   Hashtable htrss=null;
   Hashtable htdyn=null;
   Hashtable htort=null;
   Hashtable htttl=null;
   /**
    * Shared by the feed loader in setDetailPage and the bridge's showProgress and hideProgress, so
    * one can dismiss a dialog the other opened.
    */
   ProgressDialog progress=null;
     
    // =========================================================================================
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    // =========================================================================================
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Items are added before the base call; the factory is installed after, so it styles the
        // menu views when they are inflated later.
        populateMenu(menu);
        super.onCreateOptionsMenu(menu);
        setMenuBackground();
        return(true);
    }

    // =========================================================================================
    // this sets the menu background
    protected void setMenuBackground() {
    	// The factory sees every view this activity's inflater creates from now on.
    	getLayoutInflater().setFactory( new LayoutInflater.Factory() {
    	// ---------------------------------------------------------------------------------------------------------------------------------------------
    	 public View onCreateView(String name, Context context, AttributeSet attrs){
    	 		// Only the icon menu item view is intercepted, matched by its class name; it is
    	 		// inflated here and restyled once its own attributes are applied.
    	 		if ( name.equalsIgnoreCase( "com.android.internal.view.menu.IconMenuItemView" ) ) {
	                    try { 
	                        final LayoutInflater liInflater = getLayoutInflater();
	                        final View view = liInflater.createView( name, null, attrs );
	                        // change background + text color here.
	                        (new Handler()).post( new Runnable() {
	                            // this bit defers the code until after everything (text and style) 
	                            //   for this particular menu item has been loaded.
	                            public void run() {
	                            		view.setBackgroundResource(R.drawable.background);
		                                ((TextView)view).setTextColor(Color.WHITE);
	                            }
	                        });
	                        return view;
	                    }
	                    catch ( InflateException e ) {}
	                    catch ( ClassNotFoundException e ) {}
	                }
	                // Returning null for other views, or after an inflation error, lets the
	                // inflater build the view normally.
	                return null;
	            }
	        });
    } // setMenuBackground

    // =========================================================================================
    // handles the options menu selections
    public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String version ="";
		// If the package lookup fails, version stays empty and the About dialog opens with no
		// text.
		try {
	    	PackageManager manager = this.getPackageManager();
	    	PackageInfo   info   = manager.getPackageInfo(this.getPackageName(), 0);
    		version="AppBuilder Copyright 2010-2011\n For support, please contact\n support@appbuilder.example\n"+"       Build: "+ info.versionCode;
		} catch (Exception e) {
		}
		// Cover and contents slide backward since they come before any chapter; ids match those
		// given in populateMenu.
		switch(item.getItemId()) {
			case MENU_COVER:
				setMainPage();
	   			slidePage(true);
				break;
			case MENU_TOC:
				setTocPage();
	   			slidePage(true);
				break;
			case MENU_ABOUT:
		        showDialog("About",version);
				break;
			case MENU_EXIT:  // quit
				Toast.makeText(getBaseContext(), "Thank you for using APP BUILDER!", Toast.LENGTH_LONG).show();
				finish();
				break;
			case MENU_PHONE: { // Call
				Uri number=Uri.parse("tel:");
			    Intent dial=new Intent(Intent.ACTION_DIAL,number);
			    startActivity(dial);
			}
				break;
			case MENU_WEB: {
					Intent i=new Intent(Intent.ACTION_VIEW,Uri.parse(""));
					startActivity(i);
				}
				break;
            default:
                // Unrecognised ids return false so the item is not reported as handled.
                result = false;
        } // switch options
		return(result);
    } // onOptionsItemSelected

    // =========================================================================================
    // builds the options menu
    public void populateMenu(Menu menu) {
        menu.setQwertyMode(true); // turn on alpha assignments
		MenuItem item=null;
		// With slide "a" the menu holds, in order: Table of Content, Home, About and Quit.
		if(slide.compareToIgnoreCase("j")!=0) {
        	item=menu.add(0,MENU_TOC,0,"Table of Content");
        	item.setAlphabeticShortcut('t');
        	item.setIcon(R.drawable.menu_toc);
		}
		
		item=menu.add(0, MENU_COVER, 0, "Home");
		item.setAlphabeticShortcut('c');
		item.setIcon(R.drawable.menu_cover);
		
		if(slide.compareToIgnoreCase("j")==0) {
			item=menu.add(0,MENU_PHONE,0,"Phone");
			item.setAlphabeticShortcut('p'); 
			item.setIcon(R.drawable.menu_phone);
			
			item=menu.add(0,MENU_WEB,0,"Website");
			item.setAlphabeticShortcut('w'); 
			item.setIcon(R.drawable.menu_web);
		}
		item=menu.add(0,MENU_ABOUT,0,"About");
		item.setAlphabeticShortcut('a'); 
		item.setIcon(R.drawable.menu_about);

		item=menu.add(0,MENU_EXIT,0,"Quit");
		item.setAlphabeticShortcut('q'); 
		item.setIcon(R.drawable.menu_quit);
    }

    // =========================================================================================
    // this is the Cover Page
    public void setMainPage() {
       	// Rebuilding the layout drops any previous page's views, so the flipper, gesture filter
       	// and WebView are all looked up or recreated afresh.
       	setContentView(R.layout.main);
       	vf = (ViewFlipper)findViewById(R.id.ViewFlipper01);
       	iCurrentPageNo=0;
       	
       	this.detector = new iatSimpleGestureFilter(this,this);
       	// The cover is always locked to portrait, matching the portrait-normalised iWidth and
       	// iHeight the cover HTML is sized with.
       	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       	
   		wv=(WebView)findViewById(R.id.pagetext);
   		wv.setKeepScreenOn(true);
   		wv.getSettings().setJavaScriptEnabled(true);  // enable the javascript...
   		wv.getSettings().setSaveFormData(true);
   		wv.getSettings().setLoadsImagesAutomatically(true);
   		wv.setInitialScale(100);
        wv.setWebChromeClient(new WebChromeClient());
        wv.clearCache(true);
        wv.requestFocusFromTouch();
        wv.setVerticalScrollbarOverlay(true);
        
        if(slide.compareToIgnoreCase("j")==0) {
	    	// In "j" mode the cover is a script-driven asset page with the Java bridge attached,
	    	// instead of the generated cover.
	    	wv.addJavascriptInterface(new jsHandler(this),"pelmetra");
	   		wv.loadUrl("file:///android_asset/page2.html");
        } else {
        	// Built only on the first visit; later visits reuse the cached HTML.
        	if(coverPage.compareToIgnoreCase("") ==0) {
        		coverPage=getCoverPage();
        	}
		    // Loading from a string with a base URL lets the generated markup resolve relative
		    // references against that base.
		    wv.loadDataWithBaseURL(
					"content://com.example.books/gen", 
					coverPage,
		            "text/html", "utf-8", "");
        }
    }
    
    // =========================================================================================
    // this is the "Table of Contents" list
   	public void setTocPage() {
   		String line="";
       	setContentView(R.layout.scrolltoc);
       	vf = (ViewFlipper)findViewById(R.id.ViewFlipper01);
       	iCurrentPageNo=1;
       	WebView tocHdr=(WebView)findViewById(R.id.header);
       	tocHdr.setVerticalScrollbarOverlay(true);
   	
       	BufferedReader br=null;
       	try {
			// Each line of title.txt replaces the header's content, so only the last line stays
			// visible.
			br=new BufferedReader(new InputStreamReader(this.getAssets().open("title.txt"),"UTF-8"));
			while((line=br.readLine()) !=null) {
				 String str="<!DOCTYPE html>\n<html><head><link rel='stylesheet' type='text/css' href='file:///android_asset/android.css' /></head><body style='margin:0; padding:0;'><div id='header'><h1>"+line+"</h1></div></body></html>"; 
			     tocHdr.loadDataWithBaseURL(
						"content://com.example.books/gen", 
						str,
			            "text/html", "utf-8", "");
			}
		} catch (Exception e) {
		}
		// If the asset failed to open, br is still null and this close throws into the empty
		// catch.
		try {
			br.close();
		} catch (Exception e) {
		}
		BufferedReader in=null;
		int x=0;
		try {
			// All four tables and the list data are replaced on every visit, so chapter lookups
			// reflect the latest read of toc.txt.
			data=new ArrayList<iatListItemData>();
			htrss=new Hashtable();
			htdyn=new Hashtable();
			htort=new Hashtable();
			htttl=new Hashtable();
			in=new BufferedReader(new InputStreamReader(this.getAssets().open("toc.txt"),"UTF-8"));
			// page texts
			while ((line=in.readLine())  !=null) {
				x++;
	            iatListItemData temp = new iatListItemData();
	            // Each line needs four non-empty '|' fields, for example "Intro|portrait|local|x";
	            // split drops trailing empty strings, so "Intro|portrait|local|" yields three
	            // parts and lstr[3] throws.
	            String[] lstr=line.split("\\|");
	            temp.text=lstr[0];
	            // The counter is 1 for the first line, so the first entry is stored under page 2,
	            // matching position+2 in the click handler.
	            htttl.put(x+1,lstr[0]);
	            htort.put(x+1,lstr[1]);
	            htdyn.put(x+1,lstr[2]);
	            htrss.put(x+1,lstr[3]);
	            // Looks for an optional drawable named chapter2, chapter3 and so on; getIdentifier
	            // returns 0 when none exists, and the generic book icon is used.
	            int rid=getResources().getIdentifier("chapter"+(x+1),"drawable",sClass);
	            if(rid>0) {
	            	temp.image=rid;
	            } else {
	            	temp.image=R.drawable.book;
	            }
	            data.add(temp);
			} // while text
		} catch (Exception e) {
			// A bad line ends reading here, but entries added before it stay in the list and
			// tables.
			System.err.println("Error in getting TOC from file! "+e.getMessage());
		}
		try {
		    in.close();
	    } catch (Exception e) {
	    	System.err.println("Unable to read from file!");
		}
    	
		
        iatAdapter adapter=new iatAdapter(this,new ArrayAdapter<iatListItemData>(this,android.R.layout.simple_list_item_1,data));
        lv=(ListView)findViewById(R.id.toclist);
        lv.setAdapter(adapter);
        lv.setBackgroundColor(Color.parseColor("#ebebeb"));
        // The flat grey set above is only a fallback, replaced when a toc_bg drawable exists.
        int iid=getResources().getIdentifier("toc_bg","drawable",sClass);
	    if(iid>0) {
	    	lv.setBackgroundResource(iid);
	    }
        // With 5 entries the count is 5 and lvCnt is 6, the page number of the last chapter.
        lvCnt=lv.getCount()+1;
        // Tapping position p opens chapter page p+2, so position 0 opens page 2.
        lv.setOnItemClickListener(
        	new AdapterView.OnItemClickListener() {
        		@SuppressWarnings("unchecked")
        		@Override
        		public void onItemClick(AdapterView adaptor, View view, int position, long id ) {
        			// load the page specified!
        			setDetailPage(position+2);
        			slidePage(false);
        		} // onItemClick
        	} // new OnLi
        ); // setOnl    
   }
   
   // =========================================================================================
   // this is a chapter page
   public void setDetailPage(int pageNo) {
    	// Needs setTocPage to have run in this activity, since the table lookups below call
    	// toString on the entry for pageNo.
    	setContentView(R.layout.scrolltext);
    	vf = (ViewFlipper)findViewById(R.id.ViewFlipper01);
       	iCurrentPageNo=pageNo;

       	if(slide.compareToIgnoreCase("b")==0 || slide.compareToIgnoreCase("a")==0) {
	      	ImageView btnBack=(ImageView)findViewById(R.id.back);
	      	btnBack.setImageResource(R.drawable.back);
	      	btnBack.setOnClickListener(new View.OnClickListener() {
	            public void onClick(View v) {
		        	// Reads iCurrentPageNo at click time; on a chapter it equals pageNo, so page 2
		        	// goes back to contents and higher pages to the previous chapter.
		        	if(iCurrentPageNo==1)  {
		        		setMainPage();
		        		slidePage(true);
		        	}
		        	if(iCurrentPageNo==2)  {
		        		setTocPage();
		        		slidePage(true);
		        	}
		        	
		        	
		        	if(iCurrentPageNo>2) {
		        		setDetailPage(iCurrentPageNo-1);
		        		slidePage(true);
		        	}
	        	
	            } // onClick
	          });// BTN BACK
        	
	      	// The last chapter (pageNo equal to lvCnt) gets no next image or listener.
	      	if(pageNo<lvCnt) {
	      		ImageView btnNext=(ImageView)findViewById(R.id.next);
	      		btnNext.setImageResource(R.drawable.next);
	      		btnNext.setOnClickListener(new View.OnClickListener() {
	      			public void onClick(View v) {
		        		if(iCurrentPageNo==0)  {
			    		    setTocPage();
			    		    slidePage(false);
		        		}
		        	
		        		if(iCurrentPageNo>=1)  {
		        			if(iCurrentPageNo<lvCnt) {
		        				setDetailPage(iCurrentPageNo+1);
		        				slidePage(false);
		        			}
		        		}
	   
	      			} // onClick
	      		}); // onClick
	      	}
      	}
       	
    	wv=(WebView)findViewById(R.id.pagetext);
    	wv.setKeepScreenOn(true);
    	wv.setInitialScale(100);
        wv.setWebChromeClient(new WebChromeClient());
        wv.clearCache(true);   // this clears the cache
        wv.requestFocusFromTouch();
        wv.requestFocus(View.FOCUS_DOWN);
        wv.setVerticalScrollbarOverlay(true);
        // the Java bridge is only offered to the app's own pages, not to external sites
        if((htdyn.get(pageNo).toString()).compareToIgnoreCase("url")!=0) {
        	wv.addJavascriptInterface(new jsHandler(this),"pelmetra");
        }
          
		// Applied after the bridge decision; these settings hold for every page kind loaded below.
		WebSettings ws=wv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setSaveFormData(true);
		ws.setSupportZoom(true);
		ws.setBuiltInZoomControls(true);
		ws.setLoadsImagesAutomatically(true);
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
		ws.setUserAgentString("");

       	// set the correct orientation
       	if((htort.get(pageNo).toString()).compareToIgnoreCase("landscape")==0) {
       		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
       	}
       	if((htort.get(pageNo).toString()).compareToIgnoreCase("portrait")==0) {
       		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
       	}
       	if((htort.get(pageNo).toString()).compareToIgnoreCase("auto")==0) {
       		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
       	}
       	
     	// "remote" pages come from the server copy of pageN.html when online; with no active
     	// network the lookup throws and the bundled asset of the same number is shown.
     	if((htdyn.get(pageNo).toString()).compareToIgnoreCase("remote")==0) {
     		// remote page
     		try {
            	cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				if(cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
					wv.loadUrl("https://appbuilder.example/workspace/Mq6d6yMuL2qfSpP/iAppOurPck/assets/page"+pageNo+".html");
	     		} // connected?
     		} catch (Exception e) {
     			// not connected
	        	Toast.makeText(this,"This page needs internet connection!\nUsing local local page.",3000).show();
     			wv.loadUrl("file:///android_asset/page"+pageNo+".html");
	        } // connected?
       	} else if((htdyn.get(pageNo).toString()).compareToIgnoreCase("url")==0) {
    		// remote network page
       		try {
            	cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				if(cm.getActiveNetworkInfo().isConnectedOrConnecting())  {
					// For "url" pages the fourth toc.txt column is the address to open.
					wv.loadUrl(htrss.get(pageNo).toString()); // goto the site referenced
				} // connected?
       		} catch (Exception e) {
        		// no connect
	        	Toast.makeText(this,"This page needs internet connection!",3000).show();
	        	wv.loadUrl("file:///android_asset/network.html"); // let them know!
       		}
       	} else if((htdyn.get(pageNo).toString()).compareToIgnoreCase("rss")==0) {
    		// remote RSS Page
       		try {
            	cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				if(cm.getActiveNetworkInfo().isConnectedOrConnecting()) {
		    		// Feed pages replace the chapter layout with the list layout and its header
		    		// WebView, so the WebView configured above is not shown.
		    		setContentView(R.layout.scrolltoc);
		    		progress=ProgressDialog.show(this,"Please wait...","Loading RSS Feed!",true);
		    		WebView tocHdr=(WebView)findViewById(R.id.header);
		    		tocHdr.setVerticalScrollbarOverlay(true);
					// The fourth toc.txt column holds the feed address; the channel title fills
					// the header.
					rssFeedParser parser=new rssAndroidSaxFeedParser(htrss.get(pageNo).toString());
					messages=parser.parse();
					String str="<!DOCTYPE html>\n<html><head><link rel='stylesheet' type='text/css' href='file:///android_asset/android.css' /></head><body style='margin:0; padding:0;'><div id='header'><h1>"+parser.getChannelTitle()+"</h1></div></body></html>"; 
				    tocHdr.loadDataWithBaseURL(
								"content://com.example.books/gen", 
								str,
					            "text/html", "utf-8", "");
					
					  titles=new ArrayList<iatListItemData>();
			          // titles is built in the same order as messages, so a list position indexes
			          // both.
			          for(rssMessage msg : messages) {
			                iatListItemData temp = new iatListItemData();
			                temp.text=msg.getTitle();
	                        temp.image=R.drawable.rss;
				            titles.add(temp);		          
			          } // for
			            iatAdapter adapter=new iatAdapter(this,new ArrayAdapter<iatListItemData>(this,android.R.layout.simple_list_item_1,titles));
			            lv=(ListView)findViewById(R.id.toclist);
			            lv.setAdapter(adapter);

		                lv.setOnItemClickListener(
		                	new AdapterView.OnItemClickListener() {
		                		@SuppressWarnings("unchecked")
		                		@Override
		                		public void onItemClick(AdapterView adaptor, View view, int position, long id ) {
									// Opens the tapped item's link in whatever app handles viewing
									// that address.
									Intent viewMessage=new Intent(android.content.Intent.ACTION_VIEW,Uri.parse(messages.get(position).getLink().toExternalForm()));
									startActivity(viewMessage);
		                		} // onItemClick
		                	} // new OnLi
		                ); // setOnl    

		                if(progress.isShowing()) {
		    			    progress.dismiss();
		    		    } // show
		     		} // connected?
       		} catch (Exception e) {
	        	// The null check covers a failure before the dialog was created.
	        	if(progress!=null && progress.isShowing()) {
	        		progress.dismiss();
	        	}
	        	Toast.makeText(this,"This page needs internet connection, to load RSS feed!",3000).show();
       		}
       	} else {
       		// local Web file page
			Log.i("AppBuilder","load page: "+pageNo);
       		// Default for any other kind: bundled asset pageN.html, e.g. page 4 loads page4.html.
       		wv.loadUrl("file:///android_asset/page"+pageNo+".html");
			Log.i("AppBuilder","finshed loading page: "+pageNo);
       	}
   } // <-- detail page
   
   // =========================================================================================
   // this is the Flipper 
    public void slidePage(boolean toPrevious) {
    	// Animates the flipper of the layout that was just set, so it must run after the set*Page
    	// call that assigned vf; backward slides in from the left with showPrevious.
    	if(toPrevious) {
			vf.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
	        vf.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
		    vf.showPrevious();
    	} else {
			vf.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
	        vf.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		    vf.showNext();
    	}
    } // <-- slide

   // =========================================================================================
   // this is the About menu dialog
   public void showDialog(String title,String text) {
	   // A separate two-string overload, not the framework's showDialog by id; the dialog is built
	   // and shown at once.
	   Dialog about=new AlertDialog.Builder(this).setIcon(R.drawable.menu_about).setTitle(title).setPositiveButton(R.string.btn_ok,null).setMessage(text).create();
	   about.show();
   }
   
	// =========================================================================================
	public String getLocalIpAddress() {
		try {
			// Returns the first non-loopback address found, scanning interfaces and their
			// addresses in enumeration order, so it may be IPv4 or IPv6.
			for (Enumeration<NetworkInterface> en=NetworkInterface.getNetworkInterfaces();en.hasMoreElements();) {
				NetworkInterface intf=en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr=intf.getInetAddresses();enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress=enumIpAddr.nextElement();
					if(!inetAddress.isLoopbackAddress()) {
						return inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (Exception ex) {
		}
		// Reached when no such address exists or enumeration throws.
		return "No IP Address Available";
	} // getLocalIpAddress
    
   // =========================================================================================
    class jsHandler {
    	/**
    	 * Its public methods are what page JavaScript reaches through the bridge name; they read
    	 * and write the outer activity's fields directly.
    	 */
    	private Activity thisActivity=null;
		/**
		 * Database helper on the application context; each data call below opens and closes its
		 * own database handle.
		 */
		private iatDatabaseOpenHelper helper = null;
		private boolean bDeleteFlag=false;
    	
    	public jsHandler(Activity activity) {
    		thisActivity=activity;
    		helper = new iatDatabaseOpenHelper(getApplicationContext());
    		if(wm==null) {
    			// not made at start when the app started offline
    			wm=new iatWebMap(activity);
    		}
    	} // ctor
    	
    	// ----------------------------------------------------------------------
    	// Audio
    	public void audioStart(String str) {
			try {
		    	cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				if(cm.getActiveNetworkInfo().isConnectedOrConnecting())  {
		    		// Acts as a toggle: if a player exists, any call stops and releases it instead
		    		// of starting a new one.
		    		if(mp != null) {
		    			Toast.makeText(thisActivity,"Stopping Audio!",5000).show();
	    				Log.i("AppBuilder","Stopping audio!");
						mp.stop();
						mp.release();
						mp=null;
		    		} else {
	    				Log.i("AppBuilder","Starting audio!");
		    			Toast.makeText(thisActivity,"Starting Audio!",5000).show();
				         mp = new MediaPlayer();
				         mp.setDataSource(str);
				         // prepare blocks the calling thread until the source is ready. Any
				         // exception, including one from setDataSource or prepare, shows the same
				         // no-internet toast.
				         mp.prepare();
				         mp.start();
		    		}
				} // connected
    		} catch (Exception e) {
				Log.i("AppBuilder","No internet!");
    			Toast.makeText(thisActivity,"No internet connectivity!\nCan't play audio",5000).show();
    		} // try catch
    	} // Start Audio
    	
    	public void audioStop() {
    		// Requires an active network like audioStart, even though stopping needs none; offline
    		// it only shows a toast.
    		try {
		    	cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				if(cm.getActiveNetworkInfo().isConnectedOrConnecting())  {
		    		if(mp != null) {
		    			Toast.makeText(thisActivity,"Stopping Audio!",5000).show();
						Log.i("AppBuilder","Stopping audio!");
						mp.stop();
						mp.release();
						mp=null;
		    		} else {
		    			Log.i("AppBuilder","No audio playing!");
		    			Toast.makeText(thisActivity,"No audio playing!\nCan't stop audio",5000).show();	
		    		}
				} // connect
    		} catch (Exception e) {
				Log.i("AppBuilder","No internet!");
    			Toast.makeText(thisActivity,"No internet connectivity!\nCan't stop audio",5000).show();
    		} // try catch
    	} // Stop Audio


    	// ----------------------------------------------------------------------
    	// Video
    	public void videoLaunch(String str) {
    		try {
		    	cm=(ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
				if(cm.getActiveNetworkInfo().isConnectedOrConnecting())  {
		            // The player activity receives the address in the VIDEOURL extra.
		            Intent i=new Intent(getApplicationContext(),iatVideoActivity.class);
		            i.putExtra("VIDEOURL",str);
		            startActivity(i);
				} // connected
    		} catch (Exception e) {
    			Toast.makeText(thisActivity,"No internet connectivity!\nCan't play video",5000).show();
    		} // try catch
    	} // Start Video

    	
    	// ----------------------------------------------------------------------
    	// Messages
    	// calls msgBox
    	public void showMeMessage(String title,String text) {
    		msgBox(title,text);
    	} 
    	
    	public void logCat(String sLog,String sMsg) {
    		// An empty tag falls back to the default log tag.
    		if(sLog.compareToIgnoreCase("")!=0) {
    			Log.d(sLog,sMsg);
    		} else {
    			Log.d("AppBuilder",sMsg);
    		}
    	} // logCat
    	
    	// ----------------------------------------------------------------------
    	// msgbox
    	public void msgBox(String title, String text) {
			new AlertDialog.Builder(thisActivity)
    		.setTitle(title)
    		.setMessage(text)
    		.setNeutralButton(R.string.btn_ok,null)
    		.show();
    	}
    	
    	public void showProgress(String title, String msg) {
    		// Stores the dialog in the activity's shared progress field, replacing any earlier
    		// reference.
    		progress=ProgressDialog.show(thisActivity,title,msg,true);
    	}
    	
    	public void hideProgress() {
			// Expects showProgress or the feed loader to have set progress first; while it is null
			// this throws.
			if(progress.isShowing()) {
				progress.dismiss();
			}
    	}


    	// same as saveData
        public boolean setData( String key, String data ) {
    		return(saveData(key,data));
        }
        
    	// ----------------------------------------------------------------------
    	// SAVEDATA
    	public boolean saveData( String key, String data ) {
			// getData opens and closes its own database before the writable handle is taken here.
			String res=getData(key);
			SQLiteDatabase db = helper.getWritableDatabase();
			try {
				// First Time? Save...
                ContentValues values = new ContentValues();
                values.put("key", key);
                values.put("data", data);
                
				// getData returns its "" literal when no row matches, which is the same interned
				// constant tested here. A missing key therefore inserts, and any found row, even
				// one holding an empty string, updates by key.
				if (res=="") {
					// insert new record
					db.insert("info", null, values);
				} else {
					// update record
					db.update("info",values,"key=?", new String[]{key});
				} // if
			} catch (Exception e) {
			} finally {
				db.close();
			}
			// Returns true even when the write failed, since the catch swallows errors.
			return(true);
    	} // saveData
    	
    	// ----------------------------------------------------------------------
    	// GETDATA
    	public String getData(String key) {
    		SQLiteDatabase db = helper.getReadableDatabase();
			String res="";
			try {
				// Selects all columns of rows whose key matches; only the first row is read.
				Cursor cursor = db.query("info", null, "key=?",new String[] {key},null,null,null);
				if (cursor.moveToFirst()) {
					// Column index 2 of the full row, relying on the table's column order.
					res=cursor.getString(2);
				}	
				cursor.close();
			} catch( Exception e) {

			} finally {
				db.close();
			} // try catch
			// "" both when the key is absent and when the query fails.
			return(res);
    	} // getData


    	// ----------------------------------------------------------------------
    	// deleteData
        public boolean deleteData(String key) {
        	boolean b=false;
        	try {
	            SQLiteDatabase db = helper.getWritableDatabase();
	            db.delete("info", "key=?", new String[] {key});
	            db.close();
	            // True whenever the delete ran without an exception, even if no row matched the
	            // key.
	            b=true;
        	} catch (Exception e) {
        	}
        	return(b);
        }
        
        // use confirmDeleteData(title,key)
    	private void setDeleteFlag(boolean flag) { bDeleteFlag=flag;}
    	private boolean getDeleteFlag() {return(bDeleteFlag);}
        
        public boolean confirmDeleteData(final String title, final String key) {
        	// The dialog must run on the UI thread, so this call waits on the latch until the
        	// dialog is dismissed.
        	final CountDownLatch answered=new CountDownLatch(1);
        	// Reset first so a Cancel, back press or interrupted wait returns false.
        	setDeleteFlag(false);
        	// the page waits on the bridge's thread while the dialog asks on the UI thread
        	runOnUiThread(new Runnable() {
        		public void run() {
			new AlertDialog.Builder(thisActivity)
    		.setTitle(title)
    		.setMessage("Confirm Delete of " + key + "?")
    		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				// Deletion happens inside the Yes handler; its onClick runs before dismissal,
    				// so the flag is already set when the latch opens.
    				deleteData(key);
    				setDeleteFlag(true);
    			}
    		}
    		)
    		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog,int id) {
    			}
    			}
    			)
    			.show()
    			.setOnDismissListener(new DialogInterface.OnDismissListener() {
    				// Set on the dialog returned by show; every way of closing it, buttons or
    				// back, counts the latch down.
    				public void onDismiss(DialogInterface dialog) {
    					answered.countDown();
    				}
    			});
        		}
        	});
        	try {
        		answered.await();
        	} catch (InterruptedException e) {
        	}
    			// If the wait is interrupted this returns whatever the flag holds at that moment.
    			return(getDeleteFlag());
        }
    	// ----------------------------------------------------------------------
    	 
    	// this is the back button
    	public void setPage(int pNo) {
    		// js lets us know which page we are on.
    		jsPage=pNo;
    	}
        
    	public int getPage() {
    		return(jsPage);
    	}
    	
    	// take me here!
    	public void gotoPage(final int pNo) {
    		// Maps the page's number to a chapter page one higher, e.g. 3 opens page 4; it runs on
    		// the UI thread and does not animate.
    		jsPage=pNo;
    		runOnUiThread(new Runnable() {
    			public void run() {
    				setDetailPage(pNo+1);
    			}
    		});
    	}
    	
    	public void quitApp() {
			new AlertDialog.Builder(thisActivity)
			.setTitle("Leaving Harbor Paws Society")
    		.setMessage("Thank you for using: Harbor Paws Society. Confirm Exit?")
    		.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog, int id) {
    				iAppOurPck.this.finish();
    			}
    		}
    		)
    		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
    			public void onClick(DialogInterface dialog,int id) {
    				// Cancel bumps jsPage so a following back press in "j" mode steps back inside
    				// the page instead of asking again.
    				jsPage++;
    			}
    			}
    			)
    			.show();
    	}
    	
    	// where are you?
    	public double getLatitude() {
    		Log.d("AppBuilder","js lat="+lat);
    		// Returns the stored value from startup or the last gpsReset, not a live reading.
    		return(lat);
    	}
    	
    	public double getLongitude() {
    		Log.d("AppBuilder","js lon="+lon);
    		return(lon);
    	}
    	
    	public String getCity() {
    		// City, country and postal code come from the shared map object, not from the fields
    		// captured in onCreate.
    		return(wm.getCity());
    	}
    	
    	public String getCountry() {
    		return(wm.getCountry());
    	}
    	
    	public String getPostalCode() {
    		return(wm.getPostalCode());
    	}
    	
    	public void gpsReset() {
            // Takes a fresh map object for new coordinates; only lat and lon are updated, not city
            // or country.
            iatWebMap wmR=new iatWebMap(thisActivity);
           	lat=wmR.getLatitude();
           	lon=wmR.getLongitude();
    	}

    	public double gpsDistanceMeters(float lat_a, float lng_a,float lat_b, float lng_b) {
    		// Degrees per radian; dividing converts each coordinate to radians.
    		float pk=57.294003F;
    		float a1=lat_a/pk;
    		float a2=lng_a/pk;
    		float b1=lat_b/pk;
    		float b2=lng_b/pk;
    		
    		// Spherical law of cosines split into terms: the first two equal
    		// cos(lat_a)cos(lat_b)cos(lng_a - lng_b) expanded, the third adds
    		// sin(lat_a)sin(lat_b).
    		float t1=FloatMath.cos(a1)*FloatMath.cos(a2)*FloatMath.cos(b1)*FloatMath.cos(b2);
    		float t2=FloatMath.cos(a1)*FloatMath.sin(a2)*FloatMath.cos(b1)*FloatMath.sin(b2);
    		float t3=FloatMath.sin(a1)*FloatMath.sin(b1);
    		double tt=Math.acos(t1+t2+t3);
    		
    		// Central angle times a 6366000 m radius. For (0,0) to (0,1): t1 is cos(1/57.294) =
    		// 0.99985, t2 and t3 are 0, the angle is 0.017454, giving about 111,110 m.
    		return(6366000*tt);
    		}
    	
    	public void gpsSaveStartLocation() {
    		// Refreshes the position first, then stores it as strings under fixed keys that
    		// gpsGetLocationData reads back.
    		gpsReset();
			saveData("startLat",lat+"");
			saveData("startLon",lon+"");
    	}

    	public void gpsSaveEndLocation() {
    		gpsReset();
			saveData("endLat",lat+"");
			saveData("endLon",lon+"");
    	}

    	public double[] gpsGetLocationData() {
			// Order is start lat, start lon, end lat, end lon. A missing key makes getData return
			// "", parseDouble throws, and that slot and all later ones stay 0; with only the start
			// saved the result is [lat, lon, 0, 0].
			double[] dbl={0,0,0,0};
			try {
				dbl[0]=Double.parseDouble(getData("startLat"));
				dbl[1]=Double.parseDouble(getData("startLon"));
				dbl[2]=Double.parseDouble(getData("endLat"));
				dbl[3]=Double.parseDouble(getData("endLon"));
			} catch (NumberFormatException e) {
				// locations not saved yet
			}
			return(dbl);
    	}
    	
    	public void gpsResetLocations() {
    		// Removes the four stored values and then refreshes the current position.
    		deleteData("startLat");
    		deleteData("startLon");
    		deleteData("endLat");
    		deleteData("endLon");
    		gpsReset();
		}
		
    	public String getDeviceId() {
    		return(deviceid);
    	}
    	
    	public String getMacAddress() {
    		// See macAddr: a placeholder text offline, otherwise "", null or the Wi-Fi MAC.
    		return(macAddr);
    	}
    	
    	public String callJava(String sClass,String sMethod,String sParam) {
    			// Only logs and echoes the three arguments back in one string; no class or method
    			// is looked up.
    			Log.d("AppBuilder","class="+sClass+"   method="+sMethod+"   param="+sParam);
    		String sMsg="class="+sClass+"   method="+sMethod+"   param="+sParam;
    		return(sMsg);
    	}
    	
   } // jsHandler
   
   // ----------------------------------------------------------------------
   public String getCoverPage() {
	   // Defaults used when cover.txt is missing or a line stops early.
	   String sBgImage="";
	   String sBgColor="#FFFFFF";
	   double dBgOpacity=0;
	   String sSWappimg="n";
	   String sSWtext="n";
	   String sTitle="";
	   String sTitleSize="19";
	   String sTitleColor="black";
	   String sAuthor="";
	   String sAuthorSize="14";
	   String sAuthorColor="black";
	   String sCopyright="";
	   String sCopyrightSize="11";
	   String sCopyrightColor="black"; 
	   
	   String line="";
       	BufferedReader br=null;
       	try {
			br=new BufferedReader(new InputStreamReader(this.getAssets().open("cover.txt"),"UTF-8"));
			// Every line overwrites all fields, so only the last well-formed line counts.
			while ((line=br.readLine())  !=null) {
				// Needs fourteen '|' fields with a non-empty last one; a shorter line throws
				// partway, keeping the values assigned so far and the defaults for the rest.
				String[] lstr=line.split("\\|");
                if(lstr[0]==null) sBgImage="";else sBgImage=lstr[0];
                sBgColor=lstr[1];
                // Opacity is a percentage; 50 becomes 0.5 in the CSS below.
                dBgOpacity=Double.parseDouble(lstr[2]);
                sSWappimg=lstr[3];
                sSWtext=lstr[4];
                sTitle=lstr[5];
                sTitleSize=lstr[6];
                sTitleColor=lstr[7];
                sAuthor=lstr[8];
                sAuthorSize=lstr[9];
                sAuthorColor=lstr[10];
                sCopyright=lstr[11];
                sCopyrightSize=lstr[12];
                sCopyrightColor=lstr[13];
			}
       	} catch (Exception e) {
       	}
			try {
				br.close();
			} catch (Exception e) {
			}

			// Two stacked layers sized to iWidth by iHeight: a background image and tinted colour
			// at z-index 5, and the text layer at z-index 10 above it. The text values are
			// inserted into the markup as read.
			String str="<!DOCTYPE html>\n<html><head><meta http-equiv='Content-Type' content='text/html; charset=utf-8'/><style type='text/css'>\n"+
			"div.bgopacityimg\n"+
			"{\n"+
			"\tposition:absolute;\n"+
			"\tz-index:5;\n"+
			"\tdisplay:block;\n"+
			"\twidth:"+iWidth+"px;\n"+
			"\theight:"+iHeight+"px;\n"+
            "";
			
			// An image name of "n.png" would load asset cover_bg_n.png; an empty first field
			// leaves no background image.
			if(sBgImage.length()>0) {
				Log.i("AppBuilder","sBgImage=["+sBgImage+"]");
			str+=
			"\tbackground-image:url('file:///android_asset/cover_bg_"+sBgImage+"');\n"+
  	        "\tbackground-repeat:no-repeat;\n"+
    	    "\tbackground-position:center center;\n";
			}
			
			str+="\t-webkit-background-size:"+iWidth+"px "+iHeight+"px;\n"+
  	        "}\n"+
    	    "div.bgopacitycolor\n"+
 	        "{\n"+
    	    "\twidth:"+iWidth+"px;\n"+
 	        "\theight:"+iHeight+"px;\n"+
    	    "\tdisplay:block;\n"+
 	        "\tbackground-color:"+sBgColor+";\n"+
 	        "\topacity:"+(dBgOpacity/100)+";\n"+
    	    "}\n"+
			"div.bgtext\n"+
			"{\n"+
            "\tposition:absolute;\n"+
            "\tz-index:10;\n"+
            "\twidth:"+iWidth+"px;height:"+iHeight+"px;\n"+
            "}\n"+
            "</style>\n"+
            "</head>\n"+
            "<body style='margin:0;padding:0;'>\n"+
            "<div>\n"+
            "<div class='bgopacityimg'>"+
            "<div class='bgopacitycolor'></div>"+
            "</div>\n";
            str+="<div class='bgtext'>\n";
            str+="<div style='display:block;visibility:";
            // A "y" flag shows the cover.jpg asset; any other value hides it while its space stays
            // in the layout.
            if(sSWappimg.compareToIgnoreCase("y")==0) {
            	str+="true";
            } else {
            	str+="hidden";
            }
            str+=";'><center><img src='file:///android_asset/cover.jpg'></center></div>\n";
            if(sSWtext.compareToIgnoreCase("y")==0) {
	            // The text block's top is five-eighths of the height, e.g. 800 * 5 / 8 = 500 px in
	            // integer arithmetic.
	            str+="<div style='text-align:center;top:"+(iHeight*5/8)+"px;'>\n"+
	            "<br/><br/><span style='font-size:"+sTitleSize+"pt;font-weight:bold;color:"+sTitleColor+";'>"+sTitle+"</span><br/>\n"+
	            "<span style='font-size:"+sAuthorSize+"pt;color:"+sAuthorColor+";'>By: "+sAuthor+"</span><br/>\n"+
	            "<span style='font-size:9pt;color:red;'>Please slide page to continue</span><br/>\n"+
	            "<span style='font-size:"+sCopyrightSize+"pt;color:"+sCopyrightColor+";'>Copyright &copy; "+sCopyright+", Powered by AppBuilder!</span><br/>\n"+
	            "</div>\n";
            }
            str+="</div>\n";
            str+="</div>\n";
            str+="</body></html>\n";
        	// Returned to setMainPage, which caches it in coverPage.
        	return(str);  
   } // getCoverPage

} // END
