// Stand-in for ShareSDK's one-key share (cn.sharesdk.onekeyshare). The share service can't be
// had: show() hands the title, text and url to Android's own share chooser (ACTION_SEND); the
// service's other fields (title link, image, comment, site) have no place in it.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

    String title;
    String text;
    String url;

    /**
     * Does nothing in this stub, unlike ShareSDK, where it turns off single sign-on so platforms
     * authorise through the web.
     */
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        String body = text == null ? "" : text;
        if (url != null && !body.contains(url)) {
            body = body + " " + url;
        }
        send.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(send, title));
    }
}
