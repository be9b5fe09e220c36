/*
 * Helpers that set a view's visibility from a Boolean and fill a TextView with plain or HTML text,
 * doing nothing for a null view.
 */
package beldenia.apps.mylibrary;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

public class ViewUtils {
    public static void setViewVisible(View view, Boolean visible) {
        if (view == null) return;
        // A null flag leaves the current visibility unchanged.
        if (visible == null) return;

        int visibility;
        if (visible)
            visibility = View.VISIBLE;
        else if (!visible)
            visibility = View.GONE;
        else return;

        view.setVisibility(visibility);
    }

    public static void setHtmlTextWithVisibility(TextView textView, String msg, Boolean isHtml, Boolean visible) {
        if (textView == null) return;

        if (isHtml) {
            // Html.fromHtml parses the markup, and LinkMovementMethod makes the links in the text
            // clickable.
            textView.setText(Html.fromHtml(msg));
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
            textView.setText(msg);

        // The text is still set when visible is null; only the visibility change is skipped.
        if (visible == null) return;

        int visibility;
        if (visible)
            visibility = View.VISIBLE;
        else if (!visible)
            visibility = View.GONE;
        else return;

        textView.setVisibility(visibility);
    }


}
