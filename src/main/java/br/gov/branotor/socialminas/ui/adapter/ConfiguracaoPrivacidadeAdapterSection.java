/*
 * Provides one titled section of a sectioned RecyclerView menu: a header with the title and one
 * row per ItemMenu showing its titulo. A tap maps the row's current adapter position to its index
 * in this section through the sectioned adapter held by SMConfigPrivacidadeActivity. It then opens
 * the first target the item has: an intent built from getNomeClasse, an activity class looked up
 * by name, or a URL. The context passed in must be that activity, since every lookup casts it.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.ItemMenu;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.ui.controller.SMConfigPrivacidadeActivity;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

public class ConfiguracaoPrivacidadeAdapterSection extends StatelessSection {
    final String title;
    final List<ItemMenu> list;
    private Context contexto;

    /**
     * Row and header layouts are fixed here through SectionParameters; list is kept by reference,
     * so its size at render time sets the row count.
     */
    public ConfiguracaoPrivacidadeAdapterSection(Context context, String title, List<ItemMenu> list) {
        super(SectionParameters.builder()
                .itemResourceId(R.layout.recycler_view_menu_config)
                .headerResourceId(R.layout.sm_recycle_view_header)
                .build());

        this.title = title;
        this.list = list;
        contexto = context;
    }

    @Override
    public int getContentItemsTotal() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;

        String nome = list.get(position).getTitulo();

        itemHolder.tvItem.setText(nome);

        // Each branch recomputes the item from the holder's adapter position at tap time through
        // the activity's sectioned adapter, using the same expression every time.
        itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The one-string Intent constructor takes getNomeClasse as an intent action,
                    // not as a class name.
                    if (list
                            .get(((SMConfigPrivacidadeActivity) contexto).geteSctionAdapter()
                                    .getPositionInSection(itemHolder.getAdapterPosition()))
                            .getNomeClasse() != null) {
                        Intent intent = new Intent(list
                                .get(((SMConfigPrivacidadeActivity) contexto).geteSctionAdapter()
                                        .getPositionInSection(itemHolder.getAdapterPosition()))
                                .getNomeClasse());
                        contexto.startActivity(intent);
                    } else if (list
                            .get(((SMConfigPrivacidadeActivity) contexto).geteSctionAdapter().getPositionInSection(itemHolder.getAdapterPosition()))
                            .getNomeClasseReflecation() != null) {
                        // getNomeClasseReflecation is resolved with Class.forName; a name that
                        // does not exist throws ClassNotFoundException, which lands in the catch
                        // below.
                        Intent intent = new Intent(contexto, Class.forName(list
                                .get(((SMConfigPrivacidadeActivity) contexto).geteSctionAdapter()
                                        .getPositionInSection(itemHolder.getAdapterPosition()))
                                .getNomeClasseReflecation()));
                        contexto.startActivity(intent);
                    } else if (list
                            .get(((SMConfigPrivacidadeActivity) contexto).geteSctionAdapter()
                                    .getPositionInSection(itemHolder.getAdapterPosition()))
                            .getUrl() != null) {
                        Util.goToUrl(contexto, list.get(((SMConfigPrivacidadeActivity) contexto).geteSctionAdapter()
                                .getPositionInSection(itemHolder.getAdapterPosition())).getUrl());
                    } else {
                        // An item with none of the three targets only shows the under-development
                        // message.
                        Toast.makeText(contexto, contexto.getString(R.string.funcionalidade_em_desenvolvimento), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any failure, such as a context that is not SMConfigPrivacidadeActivity, an
                    // unknown class or no activity able to handle the intent, shows the same
                    // under-development toast and prints the trace.
                    Toast.makeText(contexto, contexto.getString(R.string.funcionalidade_em_desenvolvimento), Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // The header shows only the section title given to the constructor.
        final HeaderViewHolder headerHolder = (HeaderViewHolder) holder;

        headerHolder.tvTitle.setText(title);
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvTitle;

        HeaderViewHolder(View view) {
            super(view);

            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private final View rootView;
        private final TextView tvItem;

        ItemViewHolder(View view) {
            super(view);

            rootView = view;

            tvItem = (TextView) view.findViewById(R.id.txtItemMenu);
        }
    }
}
