/*
 * Binds the views of the confirm-order layout to fields of ConfirmOrderActivity and wires clicks
 * on seven of them to its onViewClicked method, using Butterknife's helper calls. Construction
 * does all the lookups at once, so each listed id must exist in the layout under the expected
 * widget type. The binding keeps its own reference to each clickable view so that unbind can
 * detach the listeners after the activity's fields have been set to null. A binding is meant to be
 * unbound once; a second unbind call throws.
 */
package com.ni8.tospino.Activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ni8.tospino.R;
import com.ni8.tospino.View.IListView;
import com.ni8.tospino.View.SwitchButton;

/**
 * @class Confirm order activity view binding
 */
public class ConfirmOrderActivity_ViewBinding implements Unbinder {

    /** Target */
	private ConfirmOrderActivity target;
	
	/** Return button control */
	private View rlRetrunView;
	
	/** Search box */
	private View imvSousuoView;
	
	/** Language selection control */
	private View imvLanguageView;
	
	/** Shipping address control */
	private View llAddressView;
	
	/** Payment method selection control */
	private View llPaytypeView;
	
	/** Discount coupon control */
	private View llYouhuijuanView;
	
	/** Place an order button */
	private View tvTvSumbitView;

	/**
	 * Uses the window's decor view as the search root, so the whole activity hierarchy is
	 * searched; the activity's content view must already be set, or every required lookup fails.
	 */
	@UiThread
	public ConfirmOrderActivity_ViewBinding(ConfirmOrderActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * Each required lookup throws if the id is absent or the view is not of the named class, and
	 * the quoted description appears in that error message, so a layout change surfaces here at
	 * bind time rather than later as a null field.
	 */
	@UiThread
	public ConfirmOrderActivity_ViewBinding(final ConfirmOrderActivity target, View source) {
		this.target = target;

		target.imvRetrun = Utils.findRequiredViewAsType(source, R.id.imv_retrun,
                "field 'imvRetrun'", ImageView.class);
		// Scratch variable reused for every clickable view: each is found untyped first, then cast
		// into the activity field and also stored in this binding's own field.
		View view;
		view = Utils.findRequiredView(source, R.id.rl_retrun,
                "field 'rlRetrun' and method 'onViewClicked'");
		target.rlRetrun = Utils.castView(view,
                R.id.rl_retrun, "field 'rlRetrun'", RelativeLayout.class);
		// This copy matters because unbind nulls target.rlRetrun before it removes the listener;
		// without it the view could not be reached to detach the listener.
		rlRetrunView = view;
		// All seven listeners forward to the same onViewClicked, so that method must tell the
		// sources apart, for example by v.getId(); the debouncing base class drops rapid repeat
		// clicks, so a double tap yields one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvTit = Utils.findRequiredViewAsType(source, R.id.tv_tit,
                "field 'tvTit'", TextView.class);
		view = Utils.findRequiredView(source, R.id.imv_sousuo,
                "field 'imvSousuo' and method 'onViewClicked'");
		target.imvSousuo = Utils.castView(view,
                R.id.imv_sousuo, "field 'imvSousuo'", ImageView.class);
		imvSousuoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.imv_language,
                "field 'imvLanguage' and method 'onViewClicked'");
		target.imvLanguage = Utils.castView(view,
                R.id.imv_language, "field 'imvLanguage'", ImageView.class);
		imvLanguageView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name,
                "field 'tvName'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone,
                "field 'tvPhone'", TextView.class);
		target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add,
                "field 'tvAdd'", TextView.class);
		target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city,
                "field 'tvCity'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_address,
                "field 'llAddress' and method 'onViewClicked'");
		target.llAddress = Utils.castView(view,
                R.id.ll_address, "field 'llAddress'", LinearLayout.class);
		llAddressView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvTishi = Utils.findRequiredViewAsType(source, R.id.tv_tishi,
                "field 'tvTishi'", TextView.class);
		// The cast is to the app's own IListView type, so the layout must declare that class for
		// this id, not a plain ListView.
		target.ilist = Utils.findRequiredViewAsType(source, R.id.ilist,
                "field 'ilist'", IListView.class);
		target.tvEpay = Utils.findRequiredViewAsType(source, R.id.tv_epay,
                "field 'tvEpay'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_paytype,
                "field 'llPaytype' and method 'onViewClicked'");
		target.llPaytype = Utils.castView(view,
                R.id.ll_paytype, "field 'llPaytype'", LinearLayout.class);
		llPaytypeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvYouhuijuan = Utils.findRequiredViewAsType(source, R.id.tv_youhuijuan,
                "field 'tvYouhuijuan'", TextView.class);
		view = Utils.findRequiredView(source, R.id.ll_youhuijuan,
                "field 'llYouhuijuan' and method 'onViewClicked'");
		target.llYouhuijuan = Utils.castView(view,
                R.id.ll_youhuijuan, "field 'llYouhuijuan'", LinearLayout.class);
		llYouhuijuanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvJifendikou = Utils.findRequiredViewAsType(source, R.id.tv_jifendikou,
                "field 'tvJifendikou'", TextView.class);
		target.tvShifu = Utils.findRequiredViewAsType(source, R.id.tv_shifu,
                "field 'tvShifu'", TextView.class);
		target.scv = Utils.findRequiredViewAsType(source, R.id.scv,
                "field 'scv'", ScrollView.class);
		target.tvPir = Utils.findRequiredViewAsType(source, R.id.tv_pir,
                "field 'tvPir'", TextView.class);
		target.root = Utils.findRequiredViewAsType(source, R.id.root,
                "field 'root'", SwipeRefreshLayout.class);
		target.titRoot = Utils.findRequiredViewAsType(source, R.id.tit_root,
                "field 'titRoot'", RelativeLayout.class);
		// tv_sumbit is bound only as a field with no click handling; clicks are attached to the
		// separate tv_tv_sumbit id just below.
		target.tvSumbit = Utils.findRequiredViewAsType(source, R.id.tv_sumbit,
                "field 'tvSumbit'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_tv_sumbit,
                "field 'tvTvSumbit' and method 'onViewClicked'");
		target.tvTvSumbit = Utils.castView(view,
                R.id.tv_tv_sumbit, "field 'tvTvSumbit'", TextView.class);
		tvTvSumbitView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen,
                "field 'tvJifen'", TextView.class);
		target.tvMoeny = Utils.findRequiredViewAsType(source, R.id.tv_moeny,
                "field 'tvMoeny'", TextView.class);
		// Bound to the app's SwitchButton type; no listener is attached here, so any toggle
		// handling must be set up elsewhere.
		target.swbGengxin = Utils.findRequiredViewAsType(source, R.id.swb_gengxin,
                "field 'swbGengxin'", SwitchButton.class);
		target.tvKehuojifen = Utils.findRequiredViewAsType(source, R.id.tv_kehuojifen,
                "field 'tvKehuojifen'", TextView.class);
		target.llJifendikou = Utils.findRequiredViewAsType(source, R.id.ll_jifendikou,
                "field 'llJifendikou'", LinearLayout.class);
	}

	/**
	 * Clears every reference set up by the constructor; call it at most once, since the target is
	 * nulled first and a second call finds it null and throws.
	 */
	@Override
	@CallSuper
	public void unbind() {
		ConfirmOrderActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling the binding's own target first makes the double-unbind check above work even if
		// a later step throws.
		this.target = null;

		// Dropping these references lets the views be released while the activity object is still
		// reachable; each field set in the constructor has a matching line here.
		target.imvRetrun = null;
		target.rlRetrun = null;
		target.tvTit = null;
		target.imvSousuo = null;
		target.imvLanguage = null;
		target.tvName = null;
		target.tvPhone = null;
		target.tvAdd = null;
		target.tvCity = null;
		target.llAddress = null;
		target.tvTishi = null;
		target.ilist = null;
		target.tvEpay = null;
		target.llPaytype = null;
		target.tvYouhuijuan = null;
		target.llYouhuijuan = null;
		target.tvJifendikou = null;
		target.tvShifu = null;
		target.scv = null;
		target.tvPir = null;
		target.root = null;
		target.titRoot = null;
		target.tvSumbit = null;
		target.tvTvSumbit = null;
		target.tvJifen = null;
		target.tvMoeny = null;
		target.swbGengxin = null;
		target.tvKehuojifen = null;
		target.llJifendikou = null;

		// Listeners are removed through the views stored in this binding, because the target
		// fields are already null; each listener captures the activity, so leaving it attached
		// would keep the activity reachable from the view.
		rlRetrunView.setOnClickListener(null);
		rlRetrunView = null;
		imvSousuoView.setOnClickListener(null);
		imvSousuoView = null;
		imvLanguageView.setOnClickListener(null);
		imvLanguageView = null;
		llAddressView.setOnClickListener(null);
		llAddressView = null;
		llPaytypeView.setOnClickListener(null);
		llPaytypeView = null;
		llYouhuijuanView.setOnClickListener(null);
		llYouhuijuanView = null;
		tvTvSumbitView.setOnClickListener(null);
		tvTvSumbitView = null;
	}
}
