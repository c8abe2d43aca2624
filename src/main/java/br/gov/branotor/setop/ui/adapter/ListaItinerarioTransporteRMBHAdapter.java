/*
 * Shows an expandable list of itineraries in which each group row carries a number and opens into
 * exactly one child row of detail text. The boolean itinerario, fixed at construction, picks the
 * detail used everywhere: either the itinerary description, with ", " separators turned into line
 * breaks, or the stop description as given. Expansion is run by the advrecyclerview
 * RecyclerViewExpandableItemManager, which asks this adapter for counts, ids and whether a group
 * may toggle. The group binder redraws the arrow icon only when the manager flags the expand state
 * as updated, and hides the arrow when the chosen text is empty.
 */
package br.gov.branotor.setop.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.detran.R;
import br.gov.branotor.setop.model.dto.ItinerarioVO;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.List;

public class ListaItinerarioTransporteRMBHAdapter extends AbstractExpandableItemAdapter<ListaItinerarioTransporteRMBHAdapter.GroupViewHolder, ListaItinerarioTransporteRMBHAdapter.ChildViewHolder> {
    private Context contexto;
    private List<ItinerarioVO> listGroupItemMenu;
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    /**
     * When true, groups open into the itinerary description; when false, they open into the stop
     * description.
     */
    boolean itinerario;

    public ListaItinerarioTransporteRMBHAdapter(Context contexto, List<ItinerarioVO> listaItens, RecyclerViewExpandableItemManager eim, boolean itinerario) {
        // Stable ids are declared, so the manager tracks rows through getGroupId and getChildId
        // rather than by position.
        setHasStableIds(true);
        this.contexto = contexto;
        listGroupItemMenu = listaItens;
        mExpandableItemManager = eim;
        this.itinerario = itinerario;
    }

    @Override
    public int getGroupCount() {
        return listGroupItemMenu.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // Every group has exactly one child, which holds the block of description text.
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the items' own ids, so two items with the same id would look like one
        // group to the manager.
        return listGroupItemMenu.get(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is the same constant for every group, which fits having a single child per
        // group.
        return 1;
    }

    @Override
    public int getGroupItemViewType(int groupPosition) {
        // Groups and children each use a single view type, so any holder of a kind can be reused
        // for any position.
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setop_recycler_view_group_menu_principal_item, parent, false);
        return new GroupViewHolder(itemView, mItemOnClickListener);
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setop_recycler_view_child_menu_principal_item, parent, false);
        return new ChildViewHolder(itemView, mItemOnClickListener);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        final ItinerarioVO menu = listGroupItemMenu.get(groupPosition);
        holder.txtDescricaoItemMenu.setText(menu.getNumeroPc());

        // Making the row clickable is part of what lets onCheckCanExpandOrCollapseGroup return
        // true for it.
        holder.itemView.setClickable(true);

        final int expandState = holder.getExpandStateFlags();

        // Only refresh the expand/collapse icon when the expand state was updated
        if ((expandState & ExpandableItemConstants.STATE_FLAG_IS_UPDATED) != 0) {
            boolean isExpanded;

            // Expandable only re-exposes ExpandableItemConstants, so this reads the library's
            // expanded-state flag.
            isExpanded = (expandState & Expandable.STATE_FLAG_IS_EXPANDED) != 0;

            holder.btnExpandCollapse.setImageResource(isExpanded ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }


        // The arrow is hidden when the chosen description is empty. In stop mode a null
        // description keeps the arrow visible, because only a non-null empty string hides it.
        if(itinerario){
            if(menu.getDescItinerario().isEmpty()){
                holder.btnExpandCollapse.setVisibility(View.GONE);
            } else {
                holder.btnExpandCollapse.setVisibility(View.VISIBLE);
            }
        } else {
            if(menu.getDescPontoParada() != null && menu.getDescPontoParada().isEmpty()){
                holder.btnExpandCollapse.setVisibility(View.GONE);
            } else {
                holder.btnExpandCollapse.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {
        String descricao;
        if(itinerario){
            descricao = listGroupItemMenu.get(groupPosition).getDescItinerario();
            // For example, "Rua A, Rua B, Praça C" becomes three lines. A comma with no following
            // space is left unchanged.
            descricao = descricao.replace(", ", "\n");
            holder.txtDescricaoItemMenu.setText(descricao);
        } else {
            descricao = listGroupItemMenu.get(groupPosition).getDescPontoParada();
            holder.txtDescricaoItemMenu.setText(descricao);
        }

    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder groupViewHolder, int i, int i1, int i2, boolean b) {
        // A group toggles only if its row view is both enabled and clickable. The position and
        // coordinate arguments are not used.
        return groupViewHolder.itemView.isEnabled() && groupViewHolder.itemView.isClickable();
    }


    /**
     * One listener instance is shared by every group and child holder and is attached to each
     * row's container frame.
     */
    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickItemView(v);
        }
    };

    private void onClickItemView(View v) {
        // Finds the holder that owns the clicked view and reads its position in the flattened list
        // of groups and children.
        int flatPosition = RecyclerViewAdapterUtils.getViewHolder(v).getAdapterPosition();

        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
    }

    /**
     * A private alias of ExpandableItemConstants, used in onBindGroupViewHolder to read the
     * expanded-state flag.
     */
    private interface Expandable extends ExpandableItemConstants {
    }

    class GroupViewHolder extends BaseViewHolder {
        ImageView btnExpandCollapse;

        public GroupViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
            btnExpandCollapse = (ImageView) itemView.findViewById(R.id.btn_expand_collapse);
        }
    }

    class ChildViewHolder extends BaseViewHolder {
        public ChildViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView, onClickListener);
        }
    }

    /**
     * Shared by group and child rows. Both layouts must contain txtDescricaoMenuItem and
     * frameLayoutContainer, because the frame is cast and given the click listener as soon as the
     * holder is built.
     */
    abstract class BaseViewHolder extends AbstractExpandableItemViewHolder {
        FrameLayout linearLayout;
        TextView txtDescricaoItemMenu;

        public BaseViewHolder(View itemView, View.OnClickListener onClickListener) {
            super(itemView);
            txtDescricaoItemMenu = (TextView) itemView.findViewById(R.id.txtDescricaoMenuItem);
            linearLayout = (FrameLayout) itemView.findViewById(R.id.frameLayoutContainer);
            linearLayout.setOnClickListener(onClickListener);
        }

    }

}
