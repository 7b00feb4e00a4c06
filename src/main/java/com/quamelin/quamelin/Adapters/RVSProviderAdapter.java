/*
 * Supplies one service_provider_item row for each ServiceProvider: the item count comes from the
 * list size, and each row is inflated through a plain ViewHolder. The constructor also loads the
 * settings wrapper, the user returned by Utils.getuser and the app's version name.
 */
package com.quamelin.quamelin.Adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.ServiceProvider;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import java.util.List;

public class RVSProviderAdapter extends RecyclerView.Adapter<RVSProviderAdapter.ViewHolder>{

    Context context;
    List<ServiceProvider> serviceProviders;
    QuamelinParameters p;
    String appVersion;
    User user;

    public RVSProviderAdapter(Context context,List<ServiceProvider> serviceProviders) {
        this.context = context;
        p = new QuamelinParameters(context);
        user = Utils.getuser(context);
        this.serviceProviders = serviceProviders;
        // The version name is read from this package's own PackageInfo. If the lookup throws
        // NameNotFoundException, the stack trace is printed and appVersion stays null.
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;
        v = li.inflate(R.layout.service_provider_item, viewGroup,false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder( final ViewHolder viewHolder,  final int i) {

    }

    @Override
    public int getItemCount() {
        return serviceProviders.size();
    }
    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
