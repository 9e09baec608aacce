package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class iAppOurPckTest {
	static final String BUILDER_PAGE3="https://appbuilder.example/workspace/Mq6d6yMuL2qfSpP/iAppOurPck/assets/page3.html";

	// starts the app as Android does; its licence agreement is accepted through its own dialog
	static iAppOurPck start() {
		ActivityController<iAppOurPck> c=Robolectric.buildActivity(iAppOurPck.class).setup();
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		return c.get();
	}

	static void clickLatest(int button) {
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static ShadowWebView page(iAppOurPck a) {
		return shadowOf((WebView)a.findViewById(R.id.pagetext));
	}

	static ListView toc(iAppOurPck a) {
		return (ListView)a.findViewById(R.id.toclist);
	}

	static String header(iAppOurPck a) {
		return shadowOf((WebView)a.findViewById(R.id.header)).getLastLoadDataWithBaseURL().data;
	}

	static TextView row(iAppOurPck a,int position) {
		return (TextView)toc(a).getAdapter().getView(position,null,toc(a));
	}

	// menu "Table of Content", then a tap on the chapter's row
	static void openChapter(iAppOurPck a,int row) {
		shadowOf(a).clickMenuItem(2);
		toc(a).performItemClick(null,row,row);
	}

	static void offline() {
		shadowOf((ConnectivityManager)RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void fling(iAppOurPck a,float fromX,float toX) {
		long t=SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(t,t,MotionEvent.ACTION_DOWN,fromX,300,0));
		a.dispatchTouchEvent(MotionEvent.obtain(t,t+20,MotionEvent.ACTION_MOVE,(fromX+toX)/2,300,0));
		a.dispatchTouchEvent(MotionEvent.obtain(t,t+40,MotionEvent.ACTION_UP,toX,300,0));
	}

	@Test
	public void agreementAcceptedShowsCoverAndIsRemembered() {
		ActivityController<iAppOurPck> c=Robolectric.buildActivity(iAppOurPck.class).setup();
		AlertDialog eula=(AlertDialog)ShadowDialog.getLatestDialog();
		assertTrue(eula.isShowing());
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertFalse(c.get().isFinishing());
		String cover=page(c.get()).getLastLoadDataWithBaseURL().data;
		assertTrue(cover.contains("By: Harbor Paws Society volunteers"));
		assertTrue(cover.contains("file:///android_asset/cover.jpg"));
		assertTrue(cover.contains("width:"+c.get().iWidth+"px"));

		Robolectric.buildActivity(iAppOurPck.class).setup();
		assertSame(eula,ShadowDialog.getLatestDialog());
	}

	@Test
	public void agreementRefusedClosesApp() {
		ActivityController<iAppOurPck> c=Robolectric.buildActivity(iAppOurPck.class).setup();
		clickLatest(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void tableOfContentsOpensLocalChapter() {
		iAppOurPck a=start();
		shadowOf(a).clickMenuItem(2);
		assertTrue(header(a).contains("<h1>Harbor Paws Society</h1>"));
		assertEquals(4,toc(a).getCount());
		TextView row=row(a,3);
		assertEquals("Shelter News",row.getText().toString());
		assertEquals(R.drawable.book,shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());

		toc(a).performItemClick(null,0,0);
		assertEquals("file:///android_asset/page2.html",page(a).getLastLoadedUrl());
		assertNotNull(page(a).getJavascriptInterface("pelmetra"));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR,a.getRequestedOrientation());
	}

	@Test
	public void swipesArrowsAndBackKeyMoveBetweenPages() {
		iAppOurPck a=start();
		fling(a,400,50);
		assertNotNull(toc(a));
		assertNotNull(((ViewFlipper)a.findViewById(R.id.ViewFlipper01)).getInAnimation());
		fling(a,50,400);
		assertNull(toc(a));
		assertNotNull(page(a).getLastLoadDataWithBaseURL());

		openChapter(a,0);
		a.findViewById(R.id.next).performClick();
		assertEquals(BUILDER_PAGE3,page(a).getLastLoadedUrl());
		a.findViewById(R.id.back).performClick();
		assertEquals("file:///android_asset/page2.html",page(a).getLastLoadedUrl());

		a.onBackPressed();
		assertNotNull(toc(a));
		a.onBackPressed();
		assertNull(toc(a));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		a.onBackPressed();
		assertEquals("Confirm Exit?",shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void remoteAndWebLinkChaptersNeedTheNetwork() {
		iAppOurPck a=start();
		openChapter(a,1);
		assertEquals(BUILDER_PAGE3,page(a).getLastLoadedUrl());
		openChapter(a,2);
		assertEquals("http://www.harborpaws.example/",page(a).getLastLoadedUrl());
		assertNull(page(a).getJavascriptInterface("pelmetra"));

		offline();
		openChapter(a,1);
		assertEquals("file:///android_asset/page3.html",page(a).getLastLoadedUrl());
		assertEquals("This page needs internet connection!\nUsing local local page.",ShadowToast.getTextOfLatestToast());
		openChapter(a,2);
		assertEquals("file:///android_asset/network.html",page(a).getLastLoadedUrl());
	}

	@Test
	public void optionsMenu() {
		iAppOurPck a=start();
		RoboMenu menu=new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		String[] titles={"Table of Content","Home","About","Quit"};
		for(int i=0;i<titles.length;i++) assertEquals(titles[i],menu.getItem(i).getTitle().toString());

		shadowOf(a).clickMenuItem(2);
		assertNotNull(toc(a));
		shadowOf(a).clickMenuItem(1);
		assertNull(toc(a));
		shadowOf(a).clickMenuItem(3);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("Build: 1"));
		shadowOf(a).clickMenuItem(4);
		assertTrue(a.isFinishing());
	}
}
