/*
 * Screen that shows a comment timeline: a RecyclerView whose first row is a header and whose
 * remaining rows are comment layouts. onCreate sets up the toolbar with a fixed title, a colour
 * and up navigation, builds six sample Comment entries, and hands them to CommentsAdapter. The
 * adapter turns a list of n comments into n + 1 rows by reserving position 0 for the header. The
 * options menu adds one settings item, which is consumed without any action.
 */
package br.gov.branotor.pontosdeminas.ui.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.gov.branotor.comum.model.dto.Retorno;
import br.gov.branotor.comum.ui.core.BaseActivity;
import br.gov.branotor.comum.util.Util;
import br.gov.branotor.pontosdeminas.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AvalieTimelineComentarioActivity extends BaseActivity<CoordinatorLayout> {

	@Override
	public void executeReturn(Retorno retorno) {

	}

	public class Header {
		private String header;

		public Header(String header) {
			this.header = header;
		}
	}

	/**
	 * A non-static inner class, so each Comment is tied to an activity instance and can only be
	 * created through one.
	 */
	public class Comment {
		private String title;
		private String thumbnail;

		public Comment(String title, String thumbnail) {
			this.title = title;
			this.thumbnail = thumbnail;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getThumbnail() {
			return thumbnail;
		}

		public void setThumbnail(String thumbnail) {
			this.thumbnail = thumbnail;
		}
	}

	public class CommentsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

		/**
		 * The view-type codes are returned by getItemViewType and checked again in
		 * onCreateViewHolder to choose which layout to inflate.
		 */
		private static final int TYPE_HEADER = 0;
		private static final int TYPE_ITEM = 1;

		private final List<Comment> commentItemList;

		/**
		 * Initialize the dataset of the Adapter.
		 */
		public CommentsAdapter(Collection<? extends Comment> commentItemList) {
			// The entries are copied into a new list, so later changes to the caller's collection
			// do not reach the adapter. A null collection leaves the list empty, and the count is
			// still 1 because of the header.
			this.commentItemList = new ArrayList<>();
			if (commentItemList != null) {
				this.commentItemList.addAll(commentItemList);
				notifyDataSetChanged();
			}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Every type other than TYPE_HEADER inflates a comment row.
			if (viewType == TYPE_HEADER) {
				View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.avalie_comentario_header, parent, false);
				return new VHHeader(header);
			}
			View item = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.avalie_comentario, parent, false);

			return new VHItem(item);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		}

		// One extra position for the header
		@Override
		public int getItemCount() {
			// For example, six comments give 7 rows: position 0 is the header and positions 1 to 6
			// are comments, so the comment for position p is index p - 1 in the list.
			return commentItemList.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Only position 0 is a header, so exactly one header row exists however long the list
			// is.
			return position == 0 ? TYPE_HEADER : TYPE_ITEM;
		}

		class VHItem extends RecyclerView.ViewHolder {

			public VHItem(View v) {
				super(v);

			}

		}

		class VHHeader extends RecyclerView.ViewHolder {

			public VHHeader(View v) {
				super(v);

			}
		}
	}

	/**
	 * Builds six identical sample entries, each with the same title string and second string.
	 */
	private ArrayList<Comment> commentList() {

		ArrayList<Comment> commentList = new ArrayList<>();
		commentList.add(new Comment("Test", "Joao Exemplo"));
		commentList.add(new Comment("Test", "Joao Exemplo"));
		commentList.add(new Comment("Test", "Joao Exemplo"));
		commentList.add(new Comment("Test", "Joao Exemplo"));
		commentList.add(new Comment("Test", "Joao Exemplo"));
		commentList.add(new Comment("Test", "Joao Exemplo"));
		return commentList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_avalie_timeline_comentario);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		// setSupportActionBar must run first so that getSupportActionBar returns this toolbar
		// rather than null.
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("Hospital Felício Rocho");
		Util.setToolbarColor(toolbar, this, this.getClass().getName());
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.comments);
		// A fixed size lets RecyclerView skip re-measuring itself when item content changes.
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));


		CommentsAdapter adapter = new CommentsAdapter(commentList());
		recyclerView.setAdapter(adapter);
		recyclerView.setHasFixedSize(true);

	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_avalie_timeline_comentario, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The settings item is consumed here without any action; any other item, including the up
		// arrow, is passed to the base class.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
}
