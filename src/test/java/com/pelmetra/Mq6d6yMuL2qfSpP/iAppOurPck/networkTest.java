package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import static com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck.iAppOurPckTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import stubs.StatsServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

// the outside servers (the feed site, the builder's statistics server) run on this machine,
// reached through the JVM's proxy setting
@RunWith(RobolectricTestRunner.class)
public class networkTest {
	HttpServer server;

	void proxyTo(HttpServer s) {
		server=s;
		System.setProperty("http.proxyHost","127.0.0.1");
		System.setProperty("http.proxyPort",""+s.getAddress().getPort());
	}

	@After
	public void stop() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if(server!=null) server.stop(0);
	}

	@Test
	public void rssChapterListsFeedItems() throws Exception {
		String[] body={"<?xml version='1.0'?><rss version='2.0'><channel><title>Shelter News</title>"
			+"<item><title>Rex found a home</title><link>http://news.harborpaws.example/rex</link></item>"
			+"<item><title>Open day</title><link>http://news.harborpaws.example/open</link></item>"
			+"</channel></rss>"};
		HttpServer feed=HttpServer.create(new InetSocketAddress("127.0.0.1",0),0);
		feed.createContext("/rss.xml",exchange -> {
			byte[] xml=body[0].getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200,xml.length);
			exchange.getResponseBody().write(xml);
			exchange.close();
		});
		feed.start();
		proxyTo(feed);
		iAppOurPck a=start();
		openChapter(a,3);
		assertTrue(header(a).contains("<h1>Shelter News</h1>"));
		assertEquals(2,toc(a).getCount());
		TextView row=row(a,1);
		assertEquals("Open day",row.getText().toString());
		assertEquals(R.drawable.rss,shadowOf(row.getCompoundDrawables()[0]).getCreatedFromResId());
		toc(a).performItemClick(null,0,0);
		Intent view=shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW,view.getAction());
		assertEquals("http://news.harborpaws.example/rex",view.getDataString());

		body[0]="Not found";
		openChapter(a,3);
		assertEquals("This page needs internet connection, to load RSS feed!",ShadowToast.getTextOfLatestToast());
		assertFalse(a.progress.isShowing());

		ShadowToast.reset();
		offline();
		openChapter(a,3);
		assertEquals("This page needs internet connection, to load RSS feed!",ShadowToast.getTextOfLatestToast());
		assertNull(a.findViewById(R.id.toclist));
	}

	@Test
	public void startSendsStatistics() throws Exception {
		ByteArrayOutputStream received=new ByteArrayOutputStream();
		proxyTo(StatsServer.start(0,new PrintStream(received,true,"UTF-8")));
		iAppOurPck a=start();
		for(int i=0;i<100 && !received.toString("UTF-8").contains("servername="); i++) Thread.sleep(50);
		String fields=received.toString("UTF-8");
		assertTrue(fields,fields.contains("servername=http://appbuilder.example\n"));
		assertTrue(fields.contains("w="+a.iWidth+"\n"));
		assertTrue(fields.contains("lat=0.0\n"));
	}
}
