/*
 * Builds a two-level expandable menu in a RecyclerView from a list of groups, each holding child
 * items, and opens a screen when a row is tapped. One shared click listener maps the tapped row's
 * flat position to a group/child pair through the expandable item manager. It then instantiates
 * the fragment class named by that item and hands it to the hosting activity. Binding shows a
 * check mark per row and disables every other group row while the group named by
 * perguntasClassName is unchecked. The list, context and manager are kept as given and read again
 * on every call.
 */
package br.gov.branotor.delegaciavirtual.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.ui.core.BaseFragment;
import br.gov.branotor.delegaciavirtual.R;
import br.gov.branotor.delegaciavirtual.model.ChildItemMenu;
import br.gov.branotor.delegaciavirtual.model.GroupItemMenu;
import br.gov.branotor.delegaciavirtual.ui.controller.BaseCadastroBoletimActivity;

import com.h6ah4i.android.widget.advrecyclerview.expandable.ExpandableItemConstants;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractExpandableItemViewHolder;
import com.h6ah4i.android.widget.advrecyclerview.utils.RecyclerViewAdapterUtils;

import java.util.List;

public class MenuPrincipalAdapter
        extends AbstractExpandableItemAdapter<MenuPrincipalAdapter.GroupViewHolder, MenuPrincipalAdapter.ChildViewHolder> {
    /**
     * Translates flat adapter positions into packed group/child positions in onClickItemView, so
     * it has to be the manager that wraps this adapter or the indexes will not match the list.
     */
    private RecyclerViewExpandableItemManager mExpandableItemManager;
    private Context contexto;
    private List<GroupItemMenu> listGroupItemMenu;
    /**
     * Class name of the gating group: while the group with this class name is unchecked, every
     * other group row is disabled at bind time.
     */
    private String perguntasClassName;

    /**
     * One listener instance serves every view holder; the clicked view itself identifies the row,
     * so no per-row state is kept.
     */
    private View.OnClickListener mItemOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onClickItemView(v);
        }
    };


    /**
     * Private alias that lets onBindGroupViewHolder reach the library's expand-state flag
     * constants by a short name.
     */
    private static interface Expandable extends ExpandableItemConstants {
    }

    /**
     * Both group and child layouts must contain the three ids looked up here, because the
     * constructor calls setOnClickListener on the container straight away. The listener goes on
     * the container, not on itemView, so disabling the container later also stops its clicks.
     */
    abstract class BaseViewHolder extends AbstractExpandableItemViewHolder {
        FrameLayout linearLayout;
        ImageView btnCheked;
        TextView txtDescricaoItemMenu;

        public BaseViewHolder(View v, View.OnClickListener itemClick) {
            super(v);
            btnCheked = (ImageView) v.findViewById(R.id.btn_checked);
            txtDescricaoItemMenu = (TextView) v.findViewById(R.id.txtDescricaoMenuItem);

            linearLayout = (FrameLayout) v.findViewById(R.id.frameLayoutContainer);
            linearLayout.setOnClickListener(itemClick);
        }
    }

    /**
     * Adds the arrow icon that shows whether a group is expanded; it exists only in the group
     * layout.
     */
    class GroupViewHolder extends BaseViewHolder {
        ImageView btnExpandCollapse;

        public GroupViewHolder(View v, View.OnClickListener itemClick) {
            super(v, itemClick);

            btnExpandCollapse = (ImageView) v.findViewById(R.id.btn_expand_collapse);
        }
    }

    class ChildViewHolder extends BaseViewHolder {

        public ChildViewHolder(View v, View.OnClickListener itemClick) {
            super(v, itemClick);
        }
    }

    public MenuPrincipalAdapter(Context contexto, List<GroupItemMenu> listGroupItemMenu, String perguntasClassName, RecyclerViewExpandableItemManager mExpandableItemManager) {

        // Stable IDs are provided by getGroupId and getChildId.
        setHasStableIds(true);

        this.contexto = contexto;
        this.listGroupItemMenu = listGroupItemMenu;
        this.perguntasClassName = perguntasClassName;
        this.mExpandableItemManager = mExpandableItemManager;
    }

    private void onClickItemView(View v) {
        // getViewHolder finds the holder that owns the clicked container; the adapter position
        // counts group rows and visible child rows together.
        int flatPosition = RecyclerViewAdapterUtils.getViewHolder(v).getAdapterPosition();
        // -1 means no position
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }

        // Example: group 0 expanded with two children occupies flat positions 0 to 2, so flat 3 is
        // group 1 with no child.
        long expandablePosition = mExpandableItemManager.getExpandablePosition(flatPosition);
        int groupPosition = RecyclerViewExpandableItemManager.getPackedPositionGroup(expandablePosition);
        int childPosition = RecyclerViewExpandableItemManager.getPackedPositionChild(expandablePosition);

        // A child index of NO_POSITION marks a group row rather than a child row.
        if (childPosition == RecyclerView.NO_POSITION) {
            handleOnClickGroupItemContainerView(groupPosition);
        } else {
            handleOnClickChildItemContainerView(groupPosition, childPosition);
        }
    }

    private void handleOnClickGroupItemContainerView(int groupPosition) {
        // An empty class name means the tap opens nothing from this handler.
        if (!listGroupItemMenu.get(groupPosition).getNomeClasse().isEmpty()) {
            BaseFragment fragment = null;
            try {
                // newInstance needs a public no-argument constructor. A missing class, a class
                // that is not a BaseFragment, or a context that is not a
                // BaseCadastroBoletimActivity all end in the catch, which only logs the stack
                // trace.
                fragment = (BaseFragment) Class.forName(listGroupItemMenu.get(groupPosition).getNomeClasse()).newInstance();
                ((BaseCadastroBoletimActivity) contexto).loadFragment(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void handleOnClickChildItemContainerView(int groupPosition, int childPosition) {
        // Same as the group path, but the class name comes from the child item within its group.
        if (!listGroupItemMenu.get(groupPosition).childrens.get(childPosition).getNomeClasse().isEmpty()) {
            BaseFragment fragment = null;
            try {
                fragment = (BaseFragment) Class.forName(listGroupItemMenu.get(groupPosition).childrens.get(childPosition).getNomeClasse()).newInstance();
                ((BaseCadastroBoletimActivity) contexto).loadFragment(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getGroupCount() {
        return listGroupItemMenu.size();
    }

    @Override
    public int getChildCount(int groupPosition) {
        // A group with an empty childrens list shows no children, and its arrow is hidden in
        // onBindGroupViewHolder.
        return listGroupItemMenu.get(groupPosition).childrens.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // This method need to return a unique value within the group
        return listGroupItemMenu.get(groupPosition).id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // This method need to return a unique value within the specified group
        return listGroupItemMenu.get(groupPosition).childrens.get(childPosition).id;
    }

    /**
     * Groups and children each use a single layout, so one view type per level is enough.
     */
    @Override
    public int getGroupItemViewType(int groupPosition) {
        return 0;
    }

    @Override
    public int getChildItemViewType(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_group_menu_principal_item, parent, false);

        return new GroupViewHolder(v, mItemOnClickListener);
    }


    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_child_menu_principal_item, parent, false);
        return new ChildViewHolder(v, mItemOnClickListener);

    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, int groupPosition, int viewType) {
        final GroupItemMenu item = listGroupItemMenu.get(groupPosition);
        holder.txtDescricaoItemMenu.setText(item.getTitulo());

        // A group with children shows its check only when every child is checked, so children
        // (checked, unchecked) leave it INVISIBLE; a childless group uses its own flag instead.
        // INVISIBLE keeps the icon's space so the title does not shift.
        if(!item.childrens.isEmpty()) {
            boolean todosChecked = true;
            for(ChildItemMenu item1 : item.childrens){
                if(!item1.isChecked()){
                    todosChecked = false;
                }
            }

            if(todosChecked){
                holder.btnCheked.setVisibility(View.VISIBLE);
            }else{
                holder.btnCheked.setVisibility(View.INVISIBLE);
            }
        }else {
            if(item.isChecked()){
                holder.btnCheked.setVisibility(View.VISIBLE);
            }else {
                holder.btnCheked.setVisibility(View.INVISIBLE);
            }
        }


        // Rows are recycled, so clickable and enabled are reset to true before the gating method
        // may turn them off; without the reset, a row disabled earlier would stay disabled when
        // reused.
        holder.itemView.setClickable(true);
        holder.linearLayout.setEnabled(true);
        boolean expanded = true;
        int expandStateFlags = holder.getExpandStateFlags();
        // Only when the library has set the updated flag does the expanded bit reflect the real
        // state; otherwise the arrow image is left as it was.
        if ((expandStateFlags & Expandable.STATE_FLAG_IS_UPDATED) != 0) {

            expanded = ((expandStateFlags & Expandable.STATE_FLAG_IS_EXPANDED) != 0);
            holder.btnExpandCollapse.setImageResource(
                    expanded ? R.drawable.ic_expand_less_black_24dp : R.drawable.ic_expand_more_black_24dp);
        }

        if(item.childrens.isEmpty()){
            holder.btnExpandCollapse.setVisibility(View.GONE);
        }else {
            holder.btnExpandCollapse.setVisibility(View.VISIBLE);
        }

        habilitarDesabilitarItensMenuGroup(holder, groupPosition);
    }

    /**
     * Scans all groups for those whose class name equals perguntasClassName. If one is unchecked,
     * this row is disabled unless it is that group itself. Example: groups A (gating, unchecked)
     * and B leave B disabled and unclickable, and A enabled. If no group matches, the reset from
     * onBindGroupViewHolder stands.
     */
    private void habilitarDesabilitarItensMenuGroup(GroupViewHolder holder, int groupPosition){
        final GroupItemMenu group = listGroupItemMenu.get(groupPosition);
        for(GroupItemMenu item : listGroupItemMenu){
            if(item.getNomeClasse().equals(perguntasClassName)){
                if(item.isChecked()){
                    holder.linearLayout.setEnabled(true);
                }else {
                    if(!group.getNomeClasse().equals(perguntasClassName)){
                        holder.linearLayout.setEnabled(false);
                        holder.itemView.setClickable(false);
                    }
                }
            }
        }
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder holder, int groupPosition, int childPosition, int viewType) {

        // Child rows are never disabled here; only their check icon depends on the item.
        final ChildItemMenu item = listGroupItemMenu.get(groupPosition).childrens.get(childPosition);
        holder.txtDescricaoItemMenu.setText(item.getTitulo());

        if(item.isChecked()){
            holder.btnCheked.setVisibility(View.VISIBLE);
        }else {
            holder.btnCheked.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCheckCanExpandOrCollapseGroup(GroupViewHolder holder, int groupPosition, int x, int y, boolean expand) {
        // A group expands or collapses only while its itemView is enabled and clickable, so groups
        // made unclickable by the gating scan also cannot open.
        return holder.itemView.isEnabled() && holder.itemView.isClickable();
    }
}
