/*
 * Shows a splash screen whose logo fades in or out with an animation, then routes the user when
 * the animation ends. initPage finds the logo view, onActivityCreated attaches the animation, and
 * the listener picks the next activity from the stored profile, may start the worker location
 * service, and closes this screen.
 */
package com.zentarix.www.quickfix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zentarix.www.quickfix.R;
import com.zentarix.www.quickfix.activity.LoginActivity;
import com.zentarix.www.quickfix.activity.MainActivity;
import com.zentarix.www.quickfix.activity.ServicesMainActivity;
import com.zentarix.www.quickfix.config.NumCode;
import com.zentarix.www.quickfix.services.UpdateWorkerLocService;

public class WelcomeFragment extends BaseFragment implements Animation.AnimationListener{

    private Animation alphaAnimation = null;
    private ImageView iv_welcome_logo;

    public static WelcomeFragment newInstance() {
        WelcomeFragment fragment = new WelcomeFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout id goes to the base class before super.onCreateView returns the view;
		// initPage later reads contentView.
		setContentView(R.layout.fragment_welcome);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        alphaAnimation = AnimationUtils.loadAnimation(mContext,R.anim.welcome_alpha);
        alphaAnimation.setFillEnabled(true);//启动Fill保持
        alphaAnimation.setFillAfter(true);//设置动画的最后一帧是保持在View上面
        // iv_welcome_logo must already have been set by initPage, or this call throws on a null
        // view.
        iv_welcome_logo.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(this);
    }

    @Override
	protected void initPage() {
		iv_welcome_logo = (ImageView)contentView.findViewById(R.id.iv_welcome_logo);
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Without a profile the login screen opens; category 0 opens MainActivity, 2 opens
		// ServicesMainActivity, and any other category opens nothing but still reaches the
		// location check and finish.
		if (myapp.getProfile() == null) {
			gotoActivity(LoginActivity.class);
		}else{
			if(myapp.getProfile().getCategory() == 0){
				gotoActivity(MainActivity.class);
			}else if(myapp.getProfile().getCategory() == 2){
				gotoActivity(ServicesMainActivity.class);
			}

            //是否启动定位服务
            boolean needUpdateLoc = (Boolean) myapp.getSharedValue(NumCode.SPF_NEED_UPDATEWORKER_LOC, Boolean.valueOf(false));
            // The stored flag defaults to false, so the service starts only when true was saved.
            if(needUpdateLoc){
                Intent it = new Intent(getActivity(),UpdateWorkerLocService.class);
                getActivity().startService(it);
            }
		}
		// Runs on every branch, so this screen closes whether or not an activity was opened.
		finish();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

}
