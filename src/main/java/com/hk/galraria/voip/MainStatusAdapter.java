package com.hk.galraria.voip;

/**
 * Forwards main status events to the activity's fragments.
 */
class MainStatusAdapter implements MainStatusListener {
	final MainActivity activity;
	
	MainStatusAdapter(MainActivity a) {
		this.activity = a;
	}	
	
	@Override
	public void onStateChanged(boolean isPlaying) {
		if( activity.homeFragment != null )
		{
			// The home fragment is updated even when hidden. Its visibility is passed along with
			// the state.
			activity.homeFragment.updateState( isPlaying, activity.homeFragment.isVisible() );
		}
	}
	
	@Override
	public void onRefresh() {
		// A full status refresh runs only when the status fragment is absent or not visible.
		if( activity.statusFragment != null && activity.statusFragment.isVisible() )
		{
		}
		else 
		{
			activity.refreshStatus();
		}
	}

}
