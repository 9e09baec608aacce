package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import java.net.URL;

/*
 * One item of an RSS feed: its title and its link.
 */
public class rssMessage {
	String title;
	URL link;

	public String getTitle() {
		return(title);
	}

	public URL getLink() {
		return(link);
	}
}
