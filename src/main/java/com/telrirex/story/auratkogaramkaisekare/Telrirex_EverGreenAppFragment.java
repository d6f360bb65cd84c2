/*
 * Shows a list of promoted apps that are not yet installed on the device. When the device is
 * online, onCreateView sets up the shared image loader and starts GetImagebennerIcon. That task
 * fetches package and name arrays through URLsearchBanner and keeps the uninstalled entries in the
 * static Telrirex_Utils lists. If any remain, it attaches SimpleAdapter, which reads those lists
 * at bind time. Each row loads a remote icon, shows the app name, and on a tap sends a click count
 * before opening the market page. Data moves between steps through static fields on Telrirex_Utils
 * and ConstantsBanner, so onPreExecute must set PACKAGE_NAME before any row sends it.
 */
package com.telrirex.story.auratkogaramkaisekare;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telrirex.addicon.AppStatusBanner;
import com.telrirex.addicon.ConstantsBanner;
import com.telrirex.addicon.Request_clickcounter;
import com.telrirex.addicon.URLsearchBanner;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;

public class Telrirex_EverGreenAppFragment extends Fragment

{

	/**
	 * Both are overwritten from the display metrics on every getView call.
	 */
	int height;
	int width;
	View rootView;
	
	ImageLoader imgLoader;
	DisplayImageOptions imgoptions;
	ListView listViewapps;
	ProgressDialog pd;
	/**
	 * Created only in onPostExecute when the filtered list is non-empty; otherwise the list view
	 * keeps no adapter.
	 */
	SimpleAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		
		rootView=inflater.inflate(R.layout.telrirex_fragment_evergreenapps, container, false);
		listViewapps=rootView.findViewById(R.id.listViewGiftapp);
		// When offline, neither the loader nor the task is started, so the list stays blank and
		// only the toast appears.
		if(AppStatusBanner.getInstance(getActivity()).isOnline(getActivity())){
			// Any exception from loader setup or task start is swallowed, leaving the list empty
			// with no message.
			try{
				 initImageLoader(getActivity());
				 new GetImagebennerIcon().execute();
			}catch (Exception e) {
			}
		}else{
			Toast.makeText(getActivity(), "Please connect to Internet", Toast.LENGTH_SHORT).show();
		}
		return rootView;
	}

	/* load the promoted app list and show the apps that are not installed */
	public  class GetImagebennerIcon extends AsyncTask<Void, Void, Boolean>{

	


		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground. The value set here is later sent with
			// every click count as the host package.
			ConstantsBanner.PACKAGE_NAME=getResources().getString(R.string.evergreenpackagename);
		}
		@Override
		public Boolean doInBackground(Void... params) {
			URLsearchBanner urlSearch=new URLsearchBanner();

			// A null package array skips the filtering and returns false, leaving both Utils lists
			// as the new empty lists below.
			ConstantsBanner.apppackagenamelistbanner = urlSearch.get_app_packagename_listbanner_icon();
			ConstantsBanner.appnamelistbanner = urlSearch.get_app_name_listbanner();
			// New lists replace the previous run's lists rather than clearing them, so an earlier
			// result is discarded.
			Telrirex_Utils.namearr=new ArrayList<String>();
			Telrirex_Utils.packArr=new ArrayList<String>();
			if(ConstantsBanner.apppackagenamelistbanner!=null)
			{
				// Each name is kept or left out with the package at the same index, so namearr
				// stays parallel to packArr, which getView reads at the same position.
				for(int i=0; i<ConstantsBanner.apppackagenamelistbanner.length; i++){
					// Example: packages [a, b, c] with b installed gives packArr [a, c].
					if(!checkPackageExist(ConstantsBanner.apppackagenamelistbanner[i])){
						Telrirex_Utils.packArr.add(ConstantsBanner.apppackagenamelistbanner[i]);
					}
				}
				for(int i=0; i<ConstantsBanner.appnamelistbanner.length; i++){
					if(!checkPackageExist(ConstantsBanner.apppackagenamelistbanner[i])){
						Telrirex_Utils.namearr.add(ConstantsBanner.appnamelistbanner[i]);
					}
				}
				// The result is true only when at least one uninstalled package remains.
				if(Telrirex_Utils.packArr.size()>0){
					return true;
				}else{
					return false;
				}
				
			}
			else
			{
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Stays false both when the fetch fails and when every promoted app is already
			// installed.
			Telrirex_Utils.packageisLoad = result;
			if(result){
				adapter= new SimpleAdapter();
				listViewapps.setAdapter(adapter);
			}
		}
	}

	/* adapter to display the promoted apps */
	class SimpleAdapter extends BaseAdapter {
		private SimpleAdapter() {
			
			// Icons are cached in memory and on disk. RGB_565 stores 2 bytes per pixel instead of
			// 4, and it drops alpha.
			imgoptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(android.R.color.transparent)
			.cacheInMemory()
			.cacheOnDisc()
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();  
		}

		@Override
		public int getCount() {
			// Row count comes from packArr. getView reads namearr at the same position.
			return Telrirex_Utils.packArr.size();
		}

		@Override
		public Object getItem(int position) {

			return Telrirex_Utils.packArr.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater mInflater = (LayoutInflater)
					getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// A row is inflated only when no recycled view is offered, and its holder is kept in
			// the tag for reuse.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.telrirex_row_online_applist, null);

				holder = new ViewHolder();

				holder.imageView=convertView.findViewById(R.id.icon);

				holder.tvTitle = convertView.findViewById(R.id.title);
				holder.btndownload=convertView.findViewById(R.id.btn_install);
				holder.ll_row=convertView.findViewById(R.id.ll_row);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();

			}
			DisplayMetrics displayMetrics=new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			height=displayMetrics.heightPixels;
			width=displayMetrics.widthPixels;
			/*animation*/
			Animation downtoup =  AnimationUtils.loadAnimation(getActivity(),R.anim.imageanimation);

			/* icon from internet */
			String url1=getResources().getString(R.string.addUrl1icon)+Telrirex_Utils.packArr.get(position)+".png";
		 	// The URL is the string resource followed by the package name and ".png". The loader
		 	// is the one set up by initImageLoader, which must have run first.
		 	imgLoader.displayImage(url1,holder.imageView,imgoptions);
		 	holder.imageView.startAnimation(downtoup);

			holder.tvTitle.setText(""+Telrirex_Utils.namearr.get(position));
			// Listeners are replaced on every bind, so a recycled row acts on the package of its
			// current position.
			holder.btndownload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					try
					{
						Intent goToMarket = new Intent(Intent.ACTION_VIEW);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						goToMarket.setData(Uri.parse("market://details?id="+Telrirex_Utils.packArr.get(position)));
						/* click counter*/
						// The count is sent before the market is opened. If no market app handles
						// the link, a toast says so.
						new Request_clickcounter(Telrirex_Utils.packArr.get(position),ConstantsBanner.PACKAGE_NAME,"icon").execute();
						/* click counter*/
						startActivity(goToMarket);
					}catch (Exception e) {
						Toast.makeText(getActivity(), "No market app found", Toast.LENGTH_SHORT).show();
					}
				}
			});
			// Tapping anywhere on the row does the same as the install button.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try
					{
						Intent goToMarket = new Intent(Intent.ACTION_VIEW);
						goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						goToMarket.setData(Uri.parse("market://details?id="+Telrirex_Utils.packArr.get(position)));
						/* click counter*/
						new Request_clickcounter(Telrirex_Utils.packArr.get(position),ConstantsBanner.PACKAGE_NAME,"icon").execute();
						/* click counter*/
						startActivity(goToMarket);
					}catch (Exception e) {
						Toast.makeText(getActivity(), "No market app found", Toast.LENGTH_SHORT).show();
					}
				}
			});

			return convertView;
		}
		
		/*ViewHolder declaration*/
		private class ViewHolder {
			TextView tvTitle;
			ImageView imageView;
			ImageView btndownload;
			LinearLayout ll_row;
		}
	}
	
	public void initImageLoader(Context context) {
		// The worker priority is NORM_PRIORITY - 2, which is 3. LIFO loads the most recently
		// requested icons first, so rows scrolled into view load before those already gone. Disk
		// cache files are named by the MD5 of the URL.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.threadPriority(Thread.NORM_PRIORITY - 2)
		.denyCacheImageMultipleSizesInMemory()
		.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		// Initialize ImageLoader with configuration.
		imgLoader=ImageLoader.getInstance();
		// ImageLoader is a process-wide singleton, so this configuration is shared with every
		// other caller of getInstance.
		imgLoader.init(config);
	}
	private boolean checkPackageExist(String packagename){
		// getPackageInfo throws when the package is not installed. Any exception counts as not
		// installed.
		PackageManager packageManager = getActivity().getPackageManager();
		/* check app is available or not */
		boolean appinstalled=false;
		try{
			packageManager.getPackageInfo(packagename, PackageManager.GET_META_DATA);
			appinstalled=true;
		}catch (Exception e) {
		}
		return appinstalled;
	}
	/**
	 * Always returns false.
	 */
	public boolean allowBackPressed() {
		return false;
	}
}
