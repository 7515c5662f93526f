/*
 * Shows upcoming live videos as rows with a title, a thumbnail and the scheduled time. The video
 * button only shows a "not live yet" toast. The PDF button appears only when a PDF link exists and
 * opens it in PdfViewerActivity with the model's save flag.
 */
package com.tornevo.core.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.R;
import com.tornevo.core.activity.PdfViewerActivity;
import com.tornevo.core.model.LiveVideoModel;
import com.tornevo.core.utils.Tools;

import java.util.List;

public class MyCourseUpcomingAdapter extends RecyclerView.Adapter<MyCourseUpcomingAdapter.ViewHold> {
	private List<LiveVideoModel> list;
	private Context context;
	private Integer fragmentNo;
	
	public MyCourseUpcomingAdapter(Context ctx, List<LiveVideoModel> list) {
		this.context=ctx;
		this.list = list;
	}

	@Override
	public ViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
		View view=LayoutInflater.from(context).inflate(R.layout.upcomingmycourserow,parent,false);
		return new ViewHold(view);
	}

	@Override
	public void onBindViewHolder(ViewHold holder,final int position) {
		final LiveVideoModel model=list.get(position);
		holder.name.setText(model.getTitle());

        // With no thumbnail, the image comes from Tools.GetYoutubeThumbnail applied to the video's
        // file link.
        if(model.getThumbnail() == null || model.getThumbnail().isEmpty()){
            Tools.displayImageOriginal(context,holder.thumbnail, Tools.GetYoutubeThumbnail(model.getFileLink()));
        }else{
            Tools.displayImageOriginal(context,holder.thumbnail,model.getThumbnail());
        }

		// Rows alternate backgrounds by position parity: position 4 gets #FCFCFC and position 5
		// gets #F5F5F5.
		switch (position%2){
			case 0:
				holder.layout.setBackgroundColor(Color.parseColor("#FCFCFC"));
				break;
			case 1:
				holder.layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
				break;
		}

		// The time line is the live_at string, a space, then the model's date and time as given.
		holder.upcomingtext.setText(context.getResources().getString(R.string.live_at)+" "+model.getDateAndTime());

		holder.viewvideo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A duration of 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(context,context.getResources().getString(R.string.video_not_live_now),
			    	   0).show();
				
			}
		});
		// A PDF link counts as present when it is non-null, non-empty and not "0". Both branches
		// set visibility because holders are recycled. INVISIBLE keeps the button's space in the
		// row.
		if(model.getPdfLink()!=null && !"0".equals(model.getPdfLink()) && !model.getPdfLink().isEmpty()){
			holder.viewpdf.setVisibility(View.VISIBLE);
			holder.viewpdf.setOnClickListener(view->{
				Intent viewpdf=new Intent(context, PdfViewerActivity.class);
				viewpdf.putExtra("url", model.getPdfLink());
				viewpdf.putExtra("title", model.getTitle());
				viewpdf.putExtra("save_flag", model.getSaveFlag());
				context.startActivity(viewpdf);
			});
		}else {
			holder.viewpdf.setVisibility(View.INVISIBLE);
		}
		
	
	}

	@Override
	public int getItemCount() {
		// The count follows the list passed in, which must not be null.
		return list.size();
	}

	class ViewHold extends RecyclerView.ViewHolder{
		ImageView thumbnail;
		TextView name,upcomingtext, viewpdf;
		LinearLayout viewvideo;
		LinearLayout layout;
		public ViewHold(View itemView) {
			super(itemView);
			thumbnail=itemView.findViewById(R.id.icon);
			name=itemView.findViewById(R.id.youtubelive_title);
			viewvideo=itemView.findViewById(R.id.youtubevideobutton);
			viewpdf=itemView.findViewById(R.id.viewpdfbutton);
			upcomingtext=itemView.findViewById(R.id.upcomingtext);
			layout=itemView.findViewById(R.id.layout);

		}

	}
}
