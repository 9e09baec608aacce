package com.pelmetra.Mq6d6yMuL2qfSpP.iAppOurPck;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/*
 * Plays the video at the URL given in the extra VIDEOURL, full-screen with media controls.
 */
public class iatVideoActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoView vv=new VideoView(this);
		setContentView(vv);
		vv.setMediaController(new MediaController(this));
		vv.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEOURL")));
		vv.requestFocus();
		vv.start();
	}
}
