/*
 * Feeds navigation app package names to a ListView, one row per package. For each row, getView
 * asks NaviAppHelper whether the package is installed. If it is not, the row shows a download
 * button and takes its name, icon and download tag from resource arrays, matched by the package's
 * index in navi_type_pkg. If it is, the row shows the installed app's own label and icon, plus a
 * checkbox marking whether it is the activity's chosen navigation package. Clicks go to
 * DownloadClickListener and NaviIconClickListener, which call back into openUrl, the activity
 * field and notifyDataSetChanged.
 */
package com.jalretix.ui.navi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hk.galraria.voip.MainActivity;
import com.hk.galraria.ztb.R;

import java.util.ArrayList;
import java.util.List;

public class NaviAppAdapter extends BaseAdapter {
	private NaviAppHelper helper = null;
	private List<String> naviPackages;
	MainActivity activity;
	private TypedArray icons;
	private String[] typeNames;
	private String[] packageNames;
	private String[] naviLabels;
	/**
	 * The row currently being bound. getView sets it before calling the bind helpers, so those
	 * helpers work only inside getView.
	 */
	private ViewHolder viewHolder;

	@SuppressLint("Recycle")
	private void loadResources(Context context) {
		typeNames = context.getResources().getStringArray(R.array.navi_type);
		packageNames = context.getResources().getStringArray(R.array.navi_type_pkg);
		naviLabels = context.getResources().getStringArray(R.array.navi_name);
		icons = context.getResources().obtainTypedArray(R.array.navi_icon);
	}

	public NaviAppAdapter(MainActivity mainActivity, List<String> papkages) {
		activity = mainActivity;
		loadResources(activity);
		this.helper = NaviAppHelper.getInstance(activity);
		setPackages(papkages);
	}

	/**
	 * Starts an ACTION_VIEW intent from the activity; if no app handles the URL,
	 * ActivityNotFoundException reaches the caller.
	 */
	void openUrl(String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.parse(url);
		intent.setData(data);
		activity.startActivity(intent);
	}


	private void bindName(int position) {
		viewHolder.nameText.setText(naviLabels[position]);
	}

	private void bindIcon(int position) {
		// Falls back to resource id 0 when the entry at that index has no resource.
		viewHolder.iconView.setImageResource(icons.getResourceId(position, 0));
	}

	private void bindTag(int position) {
		viewHolder.downloadButton.setTag(typeNames[position]);
	}


	/**
	 * Returns null when the package cannot be found or its icon fails to load; the exception is
	 * only printed.
	 */
	public Drawable loadAppIcon(PackageManager manager, String packageName) {
		Drawable icon = null;
		try {
			ApplicationInfo applicationInfo = manager.getApplicationInfo(packageName, 0);
			icon = applicationInfo.loadIcon(manager);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return icon;
	}

	public String getPackageName(int position) {
		return naviPackages.get(position);
	}

	/**
	 * A null list becomes an empty one, so getCount returns 0. Otherwise the given list object
	 * itself is kept, not a copy.
	 */
	public void setPackages(List<String> packages) {
		if (packages == null) {
			this.naviPackages = new ArrayList<String>();
		} else {
			this.naviPackages = packages;
		}
	}

	/**
	 * Returns an empty string when the lookup fails, and getView treats that as no label.
	 */
	public String loadAppLabel(PackageManager manager, String packageName) {
		String str = "";
		try {
			ApplicationInfo aInfo = manager.getApplicationInfo(packageName, 0);
			if (aInfo != null) {
				str = aInfo.loadLabel(manager).toString();
			}
		} catch (Exception e) {
            e.printStackTrace();
		}
		return str;
	}

	@Override
	public int getCount() {
		return naviPackages.size();
	}

	@Override
	public Object getItem(int position) {
		return getPackageName(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id follows a position rather than a package.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views are cached in a ViewHolder stored on the row's tag;
		// a recycled row brings its holder back.
		if (convertView == null) {
			viewHolder = new ViewHolder(this);
			convertView = LayoutInflater.from(activity).inflate(R.layout.ui_navi_center_dialog_item, null);
			viewHolder.nameText = (TextView) convertView.findViewById(R.id.navi_name_tv);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.navi_icon_iv);
			viewHolder.downloadButton = (Button) convertView.findViewById(R.id.dialog_down_load_btn);
			viewHolder.checkView = (ImageView) convertView.findViewById(R.id.user_navi_baidu_iv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		String naviPckName = getPackageName(position);
		PackageManager packageManager = activity.getPackageManager();
		boolean containsPkg = helper.isPackageInstalled(naviPckName);
		if (!containsPkg) {
			viewHolder.downloadButton.setVisibility(View.VISIBLE);
			viewHolder.checkView.setVisibility(View.GONE);
			// Binds name, icon and tag from the first index whose package matches; if no index
			// matches, nothing is bound.
			for (int i = 0; i < packageNames.length; i++) {
				String pkg = packageNames[i];
				if (pkg.equals(naviPckName)) {
					bindName(i);
					bindIcon(i);
					bindTag(i);
					break;
				}
			}

		} else {
			viewHolder.downloadButton.setVisibility(View.GONE);
			viewHolder.checkView.setVisibility(View.VISIBLE);
			viewHolder.checkView.setTag(naviPckName);
			String packageLabel = loadAppLabel(packageManager, naviPckName);

			// An empty label leaves the row's previous text in place.
			if (packageLabel != null && packageLabel.length() > 0) {
				viewHolder.nameText.setText(packageLabel);
			}
			Drawable iconDraw = loadAppIcon(packageManager, naviPckName);
			if (iconDraw != null) {
				viewHolder.iconView.setImageDrawable(iconDraw);
			}
			// equals is called on the stored package, so getNaviPackage must not return null.
			if (activity.naviSettings.getNaviPackage().equals(naviPckName)) {
				viewHolder.checkView.setImageResource(R.drawable.comm_checkbox_p);
			} else {
				viewHolder.checkView.setImageResource(R.drawable.comm_checkbox_n);
			}
			viewHolder.checkView.setOnClickListener(new NaviIconClickListener(this));

		}
		// Set on every bind, including installed rows where the button is hidden.
		viewHolder.downloadButton.setOnClickListener(new DownloadClickListener(this));
		return convertView;
	}

}
