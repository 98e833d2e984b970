package app.adapter;

import android.view.View;

import br.com.ixvivia.biblia.VersiculosActivity;

/**
 * Lida com a solicitação do usuário de dispensar a mensagem do adaptador de versículos.
 *
 */
public final class DismissMessageListener implements View.OnClickListener {

    /**
     * Adaptador onde a mensagem está sendo exibida.
     */
    public final VersesAdapter adapter;

    /**
     * @param adapter adaptador para o qual este listener está associado
     */
    public DismissMessageListener(final VersesAdapter adapter) {
        // The adapter's context must be a VersiculosActivity; onClick casts it.
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View v) {
        // The message is hidden on the activity's current versesAdapter, not necessarily the one
        // passed in.
        final VersiculosActivity context = (VersiculosActivity) this.adapter.context;
        final long time = System.currentTimeMillis();

        // notifyDataSetChanged is only needed when the visibility changed, as getCount drops the
        // extra row.
        if (context.versesAdapter.showMessage) {
            context.versesAdapter.showMessage = false;
            context.versesAdapter.notifyDataSetChanged();
        }

        context.readingSettings.preferences.preferences
              .edit()
              .putLong("data_ultima_mensagem", time)
              .apply();
    }

}
