package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import static com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck.iAppOurPckTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

// the bridge object that the started app hands to its local chapter's WebView
@RunWith(RobolectricTestRunner.class)
public class jsHandlerTest {
	static iAppOurPck.jsHandler bridge(iAppOurPck a) {
		openChapter(a,0);
		return (iAppOurPck.jsHandler)page(a).getJavascriptInterface("pelmetra");
	}

	// a page's script calls the bridge on the WebView's own thread; once that call has returned or waits
	// for the UI, the main looper runs what it posted
	static <T> FutureTask<T> fromPage(Callable<T> call) throws InterruptedException {
		FutureTask<T> f=new FutureTask<T>(call);
		Thread page=new Thread(f);
		page.start();
		while(!f.isDone() && page.getState()!=Thread.State.WAITING) Thread.sleep(10);
		shadowOf(Looper.getMainLooper()).idle();
		return f;
	}

	@Test
	public void keepsDataByKey() throws Exception {
		iAppOurPck.jsHandler js=bridge(start());
		assertEquals("",js.getData("dog"));
		js.saveData("dog","Rex");
		js.setData("cat","Tom");
		js.saveData("dog","Max");
		assertEquals("Max",js.getData("dog"));
		assertEquals("Tom",js.getData("cat"));
		assertTrue(js.deleteData("dog"));
		assertEquals("",js.getData("dog"));

		FutureTask<Boolean> confirmed=fromPage(() -> js.confirmDeleteData("Pets","cat"));
		assertEquals("Tom",js.getData("cat"));
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertTrue(confirmed.get());
		assertEquals("",js.getData("cat"));
	}

	@Test
	public void dialogsPagesAndQuit() throws Exception {
		iAppOurPck a=start();
		iAppOurPck.jsHandler js=bridge(a);
		js.showMeMessage("Adopt","Meet Rex");
		assertEquals("Meet Rex",shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		js.showProgress("Please wait","Loading");
		assertTrue(a.progress.isShowing());
		js.hideProgress();
		assertFalse(a.progress.isShowing());
		js.setPage(3);
		assertEquals(3,js.getPage());
		fromPage(() -> {js.gotoPage(2); return null;}).get();
		assertEquals(BUILDER_PAGE3,page(a).getLastLoadedUrl());
		assertEquals("class=a   method=b   param=c",js.callJava("a","b","c"));
		js.quitApp();
		clickLatest(DialogInterface.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
	}

	@Test
	public void playsAudioAndLaunchesVideo() {
		iAppOurPck a=start();
		iAppOurPck.jsHandler js=bridge(a);
		String audio="http://radio.harborpaws.example/bark.mp3";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio),new ShadowMediaPlayer.MediaInfo(1000,0));
		js.audioStart(audio);
		MediaPlayer mp=a.mp;
		assertEquals(ShadowMediaPlayer.State.STARTED,shadowOf(mp).getState());
		js=bridge(a);
		js.audioStop();
		assertNull(a.mp);
		assertEquals(ShadowMediaPlayer.State.END,shadowOf(mp).getState());

		js.videoLaunch("http://video.harborpaws.example/tour.mp4");
		Intent i=shadowOf(a).getNextStartedActivity();
		assertEquals(iatVideoActivity.class.getName(),i.getComponent().getClassName());
		iatVideoActivity v=Robolectric.buildActivity(iatVideoActivity.class,i).setup().get();
		ShadowVideoView vv=shadowOf((VideoView)((ViewGroup)v.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("http://video.harborpaws.example/tour.mp4",vv.getVideoURIString());
		assertEquals(ShadowVideoView.START,vv.getCurrentVideoState());
	}

	@Test
	public void startedOfflineAnswersCity() {
		iAppOurPck.wm=null;
		offline();
		assertEquals("",bridge(start()).getCity());
	}

	// the device's geocoder: one address, wherever the device is
	@Implements(Geocoder.class)
	public static class AddressGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double latitude,double longitude,int max) {
			Address a=new Address(Locale.CANADA);
			a.setLocality("Halifax");
			a.setCountryName("Canada");
			a.setPostalCode("B3H 1A1");
			return Collections.singletonList(a);
		}
	}

	static void locate(double latitude,double longitude) {
		Location loc=new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		shadowOf((LocationManager)RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER,loc);
	}

	@Test
	@Config(shadows=AddressGeocoder.class)
	public void readsAndKeepsLocations() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION);
		locate(44.6,-63.6);
		iAppOurPck.jsHandler js=bridge(start());
		assertEquals(44.6,js.getLatitude(),1e-6);
		assertEquals(-63.6,js.getLongitude(),1e-6);
		assertEquals("Halifax",js.getCity());
		assertEquals("Canada",js.getCountry());
		assertEquals("B3H 1A1",js.getPostalCode());

		js.gpsSaveStartLocation();
		locate(45.6,-63.6);
		js.gpsSaveEndLocation();
		assertArrayEquals(new double[]{44.6,-63.6,45.6,-63.6},js.gpsGetLocationData(),1e-6);
		assertEquals(111000,js.gpsDistanceMeters(44.6F,-63.6F,45.6F,-63.6F),500);
		js.gpsResetLocations();
		assertEquals("",js.getData("startLat"));
		assertEquals("",js.getData("endLon"));
	}
}
