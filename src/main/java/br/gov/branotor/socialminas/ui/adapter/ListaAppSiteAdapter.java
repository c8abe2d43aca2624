/*
 * Shows a list of AutorizarSscVO entries as rows holding each entry's unit name, and opens
 * SMManterPermissaoAppSiteActivity for the tapped unit. The constructor copies the given list, so
 * later changes to the caller's list do not reach the adapter. Tapping a row sends the unit's
 * papeis as a parcelable list and its codigo as extras. The Activity then receives the result
 * under request code 123.
 */
package br.gov.branotor.socialminas.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.socialminas.R;
import br.gov.branotor.socialminas.model.dto.AutorizarSscVO;
import br.gov.branotor.socialminas.ui.controller.SMManterPermissaoAppSiteActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: Classe referente ao Adapter utilizado para carregar a lista de APPs autorizados para utilizar o Social Minas
 */
public class ListaAppSiteAdapter extends RecyclerView.Adapter<ListaAppSiteAdapter.MyViewHolder> {

    private List<AutorizarSscVO> data;
    private LayoutInflater inflater;
    private int mBackground;
    private Context context;
    private int itemCorrente;
    private RecyclerView.OnItemTouchListener menuListener;


    public ListaAppSiteAdapter(Context context, List<AutorizarSscVO> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The copy fixes the rows shown until a new adapter is built; a null data argument makes
        // this constructor throw NullPointerException.
        this.data = new ArrayList<AutorizarSscVO>(data);
        TypedValue outValue = new TypedValue();
        this.context.getTheme().resolveAttribute(R.attr.selectableItemBackground, outValue, true);
        // Resource id of the theme's selectableItemBackground, given to every new row so it shows
        // the standard touch feedback.
        mBackground = outValue.resourceId;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sm_recycler_view_app_site, parent, false);
        view.setBackgroundResource(mBackground);

        final MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AutorizarSscVO current = data.get(position);

        holder.txtNome.setText(current.getUnidade().getNome());

        // A new listener is attached on each bind and captures this position's entry, so a
        // recycled row opens the unit it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SMManterPermissaoAppSiteActivity.class);

                // The raw cast requires getPapeis to return an ArrayList at runtime, otherwise it
                // throws ClassCastException, and its elements must be Parcelable for the extra.
                intent.putParcelableArrayListExtra("papeis", (ArrayList) current.getUnidade().getPapeis());
                intent.putExtra("codigo", current.getUnidade().getCodigo());


                ((Activity) context).startActivityForResult(intent, 123);
            }
        });
    }


    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }


    /**
     * Holds the name text and the clickable container of one row, looked up once when the row is
     * created.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtNome;
        LinearLayout container;

        private MyViewHolder(View itemView) {
            super(itemView);

            txtNome = (TextView) itemView.findViewById(R.id.edt_nome);
            container = (LinearLayout) itemView.findViewById(R.id.container);

        }

    }


}
