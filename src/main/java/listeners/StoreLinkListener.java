package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.weldazo.mathflashcards.Main;
import com.weldazo.mathflashcards.R;

/**
 * The main menu's store link: opens the app's market page, or its web page when no installed app
 * handles the market link.
 */
public final class StoreLinkListener implements View.OnClickListener {
    public final int mode;
    public final Main main;

    public StoreLinkListener(int mode, Main main) {
        this.mode = mode;
        this.main = main;
    }

    @Override
    public void onClick(View v) {
        try {
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.appMarketLink))));
        } catch (ActivityNotFoundException anf) {
            main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(main.getString(R.string.appWebLink))));
        }
    }
}
