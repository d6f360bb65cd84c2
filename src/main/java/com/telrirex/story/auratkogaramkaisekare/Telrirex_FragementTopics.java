/*
 * Builds a category list screen. onCreateView sets up the global ImageLoader and has DBHelper
 * create its database. It then gathers asset thumbnail paths into static fields, loads categories
 * and binds field-by-field copies of them to CategoryAdapter. The click handler reads from
 * categories, while the adapter shows the copied list, so both must keep the same order for a tap
 * to open the right category. Every row gets the same rounded drawable icon through ImageLoader,
 * which must be configured before the first row is bound.
 */
package com.telrirex.story.auratkogaramkaisekare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrirex.database.Category;
import com.telrirex.database.DBHelper;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists categories read from DBHelper. Tapping one opens Telrirex_DetailActivity with that
 * category's name and detail.
 */
public class Telrirex_FragementTopics extends Fragment {
	ListView listViewTopics;
	Category categoryCopy;
	/**
	 * Static, so it keeps the activity from the most recent onCreateView even after this
	 * fragment's view is gone.
	 */
	static Context context;
	public static String[] imageUrls;
	/**
	 * Shared by all instances. getImage clears and refills it on each call.
	 */
	public static ArrayList<String> fileThumbs=new ArrayList<String>();
	ArrayList<Category> categories ;
	DBHelper db;
	ImageLoader imgLoader;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.telrirex_tab_topics, container, false);
		context=getActivity();
		// Must precede setting the adapter, because getView calls
		// ImageLoader.getInstance().displayImage.
		initImageLoader();
		listViewTopics=rootview.findViewById(R.id.listViewTopics);

		db=new DBHelper(getActivity());   
		try {
			// The database must exist before getAllCategoryNameList runs. If it can't be copied, the
			// list stays empty.
			DBHelper.createdatabase();
		} catch (IOException e2) {
			e2.printStackTrace();
			// On failure the inflated view is returned with no adapter and no click listener.
			return rootview;
		}
		try {
			// If listing assets fails, the static imageUrls keeps whatever an earlier call stored,
			// or null on the first run.
			imageUrls=getImage();
		} catch (IOException e) {
			e.printStackTrace();
		}


		categories = db.getAllCategoryNameList();
		Adapter = new CategoryAdapter(getActivity(),getCategorylist());
		listViewTopics.setAdapter(Adapter);
		listViewTopics.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = new Intent(getActivity(),Telrirex_DetailActivity.class);
				Bundle bundle = new Bundle();
				// "id" is the list position, not the category's own id. It matches categories only
				// because getCategorylist keeps the same order.
				bundle.putInt("id", position);
				bundle.putString("categoryName", categories.get(position).getName());
				bundle.putString("detail", categories.get(position).getdetail());
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return rootview;
	}
	/**
	 * Holds the adapter so ChangeList can be called later. Its list is categoryCopies, not
	 * categories.
	 */
	private CategoryAdapter Adapter;
	ArrayList<Category> categoryCopies;
	/**
	 * Copies each Category field by field into a new list, in the same order as categories.
	 */
	private ArrayList<Category> getCategorylist()
	{
		categoryCopies=new  ArrayList<Category>();
		for( int pos=0;  pos<categories.size();pos++ )
		{
			// Copies id, name, detail and last update timestamp in that order.
			categoryCopy=new Category(categories.get(pos).getId(),categories.get(pos).getName() ,categories.get(pos).getdetail(),categories.get(pos).getLastUpdateTimeStamp());
			categoryCopies.add(categoryCopy);
		}
		return categoryCopies;
	}
	public class CategoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener
	{
		private Category item;
		Context mContext;
		int layoutResourceId;
		LayoutInflater inflaterCat = null;
		Activity activity;
		public List<Category> CatList;
		public CategoryAdapter(Activity act, ArrayList<Category>  arrCategoryList)
		{        
			this.activity = act;
			this.CatList=arrCategoryList;
			// The inflater comes from the activity passed in, so act must be non-null here.
			inflaterCat = activity.getLayoutInflater();

		}

		@Override
		public int getCount() {
			return CatList.size();
		}


		@Override
		public Object getItem(int location) {
			return location;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		public void ChangeList(ArrayList<Category>pCatArrList)
		{
			// The click handler still indexes categories, so a replacement list must keep the same
			// order.
			this.CatList=pCatArrList;
			notifyDataSetChanged();
		}      


		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				holder= new ViewHolder();
				convertView = inflaterCat.inflate(R.layout.telrirex_cat_raw_list_item, parent,false);
				holder.textItem = convertView.findViewById(R.id.txt_kwote_item);
				holder.imageViewSrc = convertView.findViewById(R.id.imageViewSrc);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}

			// The field is overwritten on each bind and holds only the most recently bound row.
			item = CatList.get(position);

			// Tags the text view with its current position, updated on every bind of a recycled
			// row.
			holder.textItem.setTag(position);
			holder.textItem.setText(item.getName());

			// The options are rebuilt per row. RoundedBitmapDisplayer(70) rounds corners by 70
			// pixels, and EXACTLY scales the image to the view's size.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
			.displayer(new RoundedBitmapDisplayer(70))
			.cacheOnDisc(true)
			.cacheInMemory(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.build();
			// same drawable resource for every row
			ImageLoader.getInstance().displayImage("drawable://"+R.drawable.telrirex_category_icon, holder.imageViewSrc, options);

			return convertView;
		}
		public class ViewHolder{

			TextView textItem;
			ImageView imageViewSrc;

		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}

	private String[] getImage() throws IOException
	{

		// AssetManager.list returns bare file names under "Thumb", or an empty array when nothing
		// is listed there.
		String[] files = getActivity().getAssets().list("Thumb");
		fileThumbs.clear();
		for (int i = 0; i < files.length; i++) {
			files[i] = "assets://Thumb/" + files[i];
			fileThumbs.add(files[i]);
		}

		return files;
	}
	private void initImageLoader() {
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
		.cacheInMemory()
		.cacheOnDisc()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(400))
		.build();
		// WeakMemoryCache lets the garbage collector drop cached bitmaps. The default options
		// apply a 400 ms fade-in to any display call that passes no options of its own.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity())
		.memoryCache(new WeakMemoryCache())
		.defaultDisplayImageOptions(defaultOptions)
		.build();
		imgLoader=ImageLoader.getInstance();
		// This configures the process-wide singleton, so it affects every other user of
		// ImageLoader.getInstance.
		imgLoader.init(config);

	}
}
