/*
 * Shows help text and a help menu on top of the shared menu behaviour. The menu comes from
 * menu_ajuda, and its share item is hidden when AppConfig.hideSharing is set. setupHelpTexts fills
 * up to four text views from string resources. It passes each one through formatHelpText, which
 * swaps placeholders for HTML links, and makes the links clickable. onCreate only calls the base,
 * so setupHelpTexts must be called after a layout is set.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import br.com.ixvivia.bibliaost.R;

import config.AppConfig;

public class HelpActivity extends BaseMenuActivity {

    public TextView helpText, shareHelpText, rateHelpText, signatureText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.menu_ajuda, menu);
        return true;
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        // The base result is kept and returned after the share item's visibility has been
        // adjusted.
        boolean retorno = super.onPrepareOptionsMenu(menu);
        MenuItem shareButton = menu.findItem(R.id.menu_compartilhar);
        shareButton.setVisible(!AppConfig.hideSharing);
        return retorno;
    }

    public final void setupHelpTexts() {
        helpText = (TextView) findViewById(R.id.ajuda_texto);
        shareHelpText = (TextView) findViewById(R.id.ajuda_texto_compartilhar);
        rateHelpText = (TextView) findViewById(R.id.ajuda_texto_avaliar);
        signatureText = (TextView) findViewById(R.id.ajuda_assinatura);

        // Each view is checked for null, so a layout may leave out any of the four.
        if (helpText != null) {
            helpText.setMovementMethod(LinkMovementMethod.getInstance());
            helpText.setText(formatHelpText(R.string.ajuda_texto));
        }

        if (rateHelpText != null) {
            // The rate and share texts follow the same hideSharing switch as the share menu item.
            rateHelpText.setVisibility(AppConfig.hideSharing ? View.GONE : View.VISIBLE);
            rateHelpText.setMovementMethod(LinkMovementMethod.getInstance());
            rateHelpText.setText(formatHelpText(R.string.ajuda_texto_avaliar));
        }

        if (shareHelpText != null) {
            shareHelpText.setVisibility(AppConfig.hideSharing ? View.GONE : View.VISIBLE);
            shareHelpText.setMovementMethod(LinkMovementMethod.getInstance());
            shareHelpText.setText(formatHelpText(R.string.ajuda_texto_compartilhar));

            // Tapping the share text sends the same app name and store link as shareApp in the
            // base class.
            shareHelpText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");

                    String text = getString(R.string.app_name) + "\n";
                    text += "https://play.google.com/store/apps/details?id=" + getPackageName();

                    sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                    startActivity(Intent.createChooser(sendIntent,
                            getString(R.string.compartilhar)));
                }
            });
        }

        if (signatureText != null) {
            signatureText.setMovementMethod(LinkMovementMethod.getInstance());
            signatureText.setText(formatHelpText(R.string.ajuda_assinatura));
        }
    }

    /**
     * Replaces every occurrence of each placeholder with an anchor tag, then parses the result as
     * HTML. For example, "Write to $email" becomes "Write to <a href='mailto:X'>X</a>", where X is
     * the email_contato string.
     */
    public final Spanned formatHelpText(int textId) {
        String text = getString(textId);
        String email = "<a href='mailto:" + getString(R.string.email_contato)
                + "'>" + getString(R.string.email_contato) + "</a>";
        String link_site = "<a href='https://" + getString(R.string.link_site) + "'>"
                + getString(R.string.link_site) + "</a>";
        // This link's href is '#'; the share action itself comes from the click listener set on
        // the share text view.
        String link_compartilhar = "<a href='#'>"
                + getString(R.string.ajuda_compartilhar).toLowerCase()
                + "</a>";
        // Removes ".debug" wherever it appears in the package name, so "a.b.debug" becomes "a.b"
        // in the store link.
        String packageName = this.getPackageName().replace(".debug", "");
        String link_avaliar = "<a href='http://play.google.com/store/apps/details?id="
                + packageName + "'>"
                + getString(R.string.ajuda_avaliar).toLowerCase()
                + "</a>";

        text = text.replace("$email", email);
        text = text.replace("$link_site", link_site);
        text = text.replace("$link_compartilhar", link_compartilhar);
        text = text.replace("$link_avaliar", link_avaliar);

        return Html.fromHtml(text);
    }
}
