/*
 * Builds a phone-number and verification-code login form whose login button is enabled only when
 * both fields have the required length. buildLayout fills the parent layout it is given with a
 * column of four rows: a header with an icon and slogan, a phone entry box, a code entry box
 * followed by a get-code link, and a login button holding a centred label and a hidden operator
 * logo. Two text watchers keep phoneNumber and verifyCode in step with the fields. Each watcher
 * re-evaluates the same rule, so typing in either field can flip the button. The entered values,
 * the link, the button and the logo are exposed as public fields.
 */
package cn.sharesdk.cmcc.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.utils.h;
import cn.sharesdk.framework.utils.j;

import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;

public class PhoneLoginView extends LoginPageBase {

    /**
     * Created on the first build only and kept if buildLayout runs again.
     */
    private UIHandler uiHandler;
    /**
     * Last trimmed text of the phone field; null until that field is first edited.
     */
    public String phoneNumber;
    /**
     * Last trimmed text of the code field; null until edited, which TextUtils.isEmpty treats the
     * same as empty.
     */
    public String verifyCode;
    private TextView loginLabel;
    public TextView codeButton;
    public LinearLayout operatorLogo;
    /**
     * Stays disabled until both fields pass the length checks, and its background colour follows
     * that state.
     */
    public RelativeLayout loginButton;

    public PhoneLoginView(Activity activity, boolean flag) {
        super(activity, flag);
    }

    @Override
    protected void buildLayout(LinearLayout parentLinearLayout) {
        // Every margin, padding and text size below reuses these values. Text sizes are applied
        // with COMPLEX_UNIT_PX, so the values are taken as pixels.
        int _1dp = h.b(1);
        int _2dp = h.b(2);
        int _3dp = h.b(3);
        int _5dp = h.b(5);
        int _6dp = h.b(6);
        int _7dp = h.b(7);
        int _8dp = h.b(8);
        int _10dp = h.b(10);
        int _15dp = h.b(15);
        int _18dp = h.b(18);
        int _20dp = h.b(20);
        int _25dp = h.b(25);
        int _16dp = h.b(16);
        int _30dp = h.b(30);
        int _45dp = h.b(45);
        int _55dp = h.b(55);
        int _65dp = h.b(65);
        int _75dp = h.b(75);
        int _105dp = h.b(105);
        int _110dp = h.b(110);
        int _180dp = h.b(180);

        if (uiHandler == null) {
            uiHandler = new UIHandler();
        }
//        根布局
        LinearLayout authLayout = new LinearLayout(this.activity);
        // authLayout is the single child added to parentLinearLayout at the very end; every row is
        // added to it in top-to-bottom order.
        authLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout phoneLayout = new LinearLayout(this.activity);
        phoneLayout.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams phoneLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The header row is indented from the left only, with no right margin.
        phoneLayoutParams.setMargins(_45dp, _20dp, 0, 0);


        // The weight only has an effect if authLayout has spare height to share out.
        phoneLayoutParams.weight = 1.0f;

        ImageView logoDefaultImage = new ImageView(this.activity);
        // The icon is looked up by resource name at run time rather than through a compiled
        // resource ID.
        int idIdentifyIcon = ResHelper.getBitmapRes(this.activity, "ssdk_identify_icon");
        logoDefaultImage.setBackgroundResource(idIdentifyIcon);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(_30dp, _30dp);
        imageParams.gravity = Gravity.CENTER_VERTICAL;

        phoneLayout.addView(logoDefaultImage, imageParams);

        TextView authSlognTv = new TextView(this.activity);
        authSlognTv.setText(ResHelper.getStringRes(this.activity, "ssdk_cmcc_auth"));
        authSlognTv.setTextColor(Color.parseColor("#959595"));
        authSlognTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _18dp);
        authSlognTv.setGravity(Gravity.CENTER);
        authSlognTv.setPadding(_5dp, _3dp, 0, _3dp);

        LinearLayout.LayoutParams authSlognTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        authSlognTvParams.gravity = Gravity.CENTER_HORIZONTAL;
        phoneLayout.addView(authSlognTv, authSlognTvParams);

        authLayout.addView(phoneLayout, phoneLayoutParams);


        LinearLayout phoneEditLayout = new LinearLayout(this.activity);
        phoneEditLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams phoneEditParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneEditParams.setMargins(_45dp, _25dp, _45dp, 0);
        // The phone and code boxes share this background, built from j.a with the same arguments,
        // so they look alike.
        phoneEditLayout.setBackgroundDrawable(j.a(80.0f, Color.parseColor("#F2F2F2")));

        TextView phoneNameTv = new TextView(this.activity);
        phoneNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _20dp);
        phoneNameTv.setTextColor(Color.parseColor("#323232"));
        phoneNameTv.setPadding(_30dp, _18dp, 0, _18dp);
        phoneNameTv.setText(ResHelper.getStringRes(this.activity, "ssdk_cmcc_phone_number"));

        LinearLayout.LayoutParams authNumLabelTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        phoneEditLayout.addView(phoneNameTv, authNumLabelTvParams);

        // A thin vertical divider between the label and the input, inset by _15dp at top and
        // bottom.
        ImageView cutline1Iv = new ImageView(this.activity);
        cutline1Iv.setBackgroundColor(Color.parseColor("#C7C7C7"));
        LinearLayout.LayoutParams authNumTvParams = new LinearLayout.LayoutParams(_1dp, LinearLayout.LayoutParams.MATCH_PARENT);
        authNumTvParams.setMargins(_20dp, _15dp, 0, _15dp);
        phoneEditLayout.addView(cutline1Iv, authNumTvParams);

        EditText authNumEt = new EditText(this.activity);
        authNumEt.setPadding(_30dp, _18dp, _25dp, _18dp);
        authNumEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, _20dp);
        authNumEt.setBackgroundColor(Color.TRANSPARENT);
        // Number input plus an 11-character LengthFilter, so the field can never hold more than 11
        // characters and the watcher only needs to check for exactly 11.
        authNumEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        InputFilter[] inputFilters2 = {new InputFilter.LengthFilter(11)};
        authNumEt.setFilters(inputFilters2);
        authNumEt.setTextColor(Color.parseColor("#323232"));
        authNumEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A trimmed copy is saved on every change, deletions included, so the rule always
                // sees the current text. Both lengths must match: phone "12345678901" (11
                // characters) with code "123456" (6) enables the button, while code "12345" keeps
                // it disabled. loginButton is assigned later in buildLayout, but watchers only
                // fire on edits made after the layout is built.
                phoneNumber = s.toString().trim();
//                校验手机号是否可用
                if (!TextUtils.isEmpty(phoneNumber) &&phoneNumber.length()==11 && !TextUtils.isEmpty(verifyCode) && verifyCode.length()==6) {
//                    校验验证码是否可用
                    loginButton.setEnabled(true);
                    // Enabled background is #0080CC; the disabled state uses the lighter #60A0C6.
                    loginButton.setBackgroundDrawable(j.a(50.0f, Color.parseColor("#0080CC")));
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundDrawable(j.a(50.0f, Color.parseColor("#60A0C6")));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        LinearLayout.LayoutParams authNumTvParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        phoneEditLayout.addView(authNumEt, authNumTvParams2);

        authLayout.addView(phoneEditLayout, phoneEditParams);

        LinearLayout authCodeLayout = new LinearLayout(this.activity);
        authCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams authCodeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Same side margins as the phone row, so both boxes line up on the left.
        authCodeParams.setMargins(_45dp, _25dp, _45dp, 0);


        LinearLayout authCodeAuthCodeLayout = new LinearLayout(this.activity);
        authCodeAuthCodeLayout.setOrientation(LinearLayout.HORIZONTAL);
        authCodeAuthCodeLayout.setBackgroundDrawable(j.a(80.0f, Color.parseColor("#F2F2F2")));
        // This box wraps its content, unlike the full-width phone box, which leaves room on the
        // right for the get-code link.
        LinearLayout.LayoutParams authCodeAuthCodeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView authcodeNameTv = new TextView(this.activity);
        authcodeNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, _20dp);
        authcodeNameTv.setTextColor(Color.parseColor("#323232"));
        authcodeNameTv.setPadding(_30dp, _18dp, 0, _18dp);
        authcodeNameTv.setText(ResHelper.getStringRes(this.activity, "ssdk_cmcc_ver_code"));

        LinearLayout.LayoutParams authcodeNameTvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        authCodeAuthCodeLayout.addView(authcodeNameTv, authcodeNameTvParams);

        ImageView cutlineIv = new ImageView(this.activity);
        cutlineIv.setBackgroundColor(Color.parseColor("#C7C7C7"));
        LinearLayout.LayoutParams cutlineIvParams = new LinearLayout.LayoutParams(_1dp, LinearLayout.LayoutParams.MATCH_PARENT);
        cutlineIvParams.setMargins(_20dp, _15dp, 0, _15dp);
        authCodeAuthCodeLayout.addView(cutlineIv, cutlineIvParams);


        EditText authcodeEt = new EditText(this.activity);
        authcodeEt.setPadding(_30dp, _18dp, _25dp, _18dp);
        authcodeEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, _20dp);
        authcodeEt.setBackgroundColor(Color.TRANSPARENT);
        authcodeEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The six-character limit matches the exact length both watchers require.
        InputFilter[] inputFilters3 = {new InputFilter.LengthFilter(6)};
        authcodeEt.setFilters(inputFilters3);
        authcodeEt.setTextColor(Color.parseColor("#323232"));
        authcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher with the checks in the opposite order. The two
                // conditions must stay equivalent, or the button state would depend on which field
                // was edited last.
                verifyCode = s.toString().trim();
                if (!TextUtils.isEmpty(verifyCode) &&verifyCode.length()==6 && !TextUtils.isEmpty(phoneNumber) && phoneNumber.length()==11) {
//                    校验验证码是否可用
                    loginButton.setEnabled(true);
                    loginButton.setBackgroundDrawable(j.a(50.0f, Color.parseColor("#0080CC")));
                } else {
                    loginButton.setEnabled(false);
                    loginButton.setBackgroundDrawable(j.a(50.0f, Color.parseColor("#60A0C6")));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // A fixed _180dp width, so the box size is set by this width and the label rather than by
        // the typed text.
        LinearLayout.LayoutParams authcodeEtParams = new LinearLayout.LayoutParams(_180dp, LinearLayout.LayoutParams.MATCH_PARENT);
        authCodeAuthCodeLayout.addView(authcodeEt, authcodeEtParams);

        authCodeLayout.addView(authCodeAuthCodeLayout, authCodeAuthCodeLayoutParams);

        codeButton = new TextView(this.activity);
        codeButton.setTextColor(Color.parseColor("#0080cc"));
        codeButton.getPaint().setAntiAlias(true);
        // ORs the underline flag into the existing paint flags, so the anti-aliasing set just
        // before is kept.
        codeButton.getPaint().setFlags(codeButton.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        codeButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, _18dp);
        codeButton.setPadding(_20dp, _20dp, 0, _20dp);
        // Only text, colour and padding are set on codeButton here; it is a public field.
        int ssdkCmccGetVercode = ResHelper.getStringRes(this.activity, "ssdk_cmcc_get_vercode");
        codeButton.setText(ssdkCmccGetVercode);
        LinearLayout.LayoutParams authcodeButtonEtParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        authCodeLayout.addView(codeButton, authcodeButtonEtParams);


        authLayout.addView(authCodeLayout, authCodeParams);
        loginButton = new RelativeLayout(this.activity);
        // A fixed _65dp height with _75dp side margins makes the button narrower than the entry
        // boxes above it. It starts out with the disabled colour.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, _65dp);
        layoutParams.setMargins(_75dp, _55dp, _75dp, _10dp);
        loginButton.setBackgroundDrawable(j.a(50.0f, Color.parseColor("#60A0C6")));
        loginButton.setEnabled(false);//button默认不可用，当输入框满足验证条件时设置可用
        authLayout.addView(loginButton, layoutParams);

        loginLabel = new TextView(this.activity);
        loginLabel.setText(ResHelper.getStringRes(this.activity, "ssdk_cmcc_quick_login"));
        loginLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, _25dp);
        loginLabel.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams mobclickcloud = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The label is centred in the RelativeLayout, so the operator logo can sit at the right
        // edge without moving it.
        mobclickcloud.addRule(RelativeLayout.CENTER_IN_PARENT);
        loginButton.addView(loginLabel, mobclickcloud);

        // The loader builds the logo view from owner. load is called only after the view has been
        // added to the button.
        OperatorLogoLoader operatorLogoLoader = new OperatorLogoLoader(this.owner);
        operatorLogo = operatorLogoLoader.createView();
        RelativeLayout.LayoutParams layoutParamsOperatorLogo = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsOperatorLogo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParamsOperatorLogo.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParamsOperatorLogo.setMargins(0, 0, _15dp, 0);

        loginButton.addView(operatorLogo, layoutParamsOperatorLogo);
        operatorLogoLoader.load();
        // INVISIBLE, unlike GONE, keeps the logo in the layout at the right edge while hidden. The
        // view has already been loaded at this point.
        operatorLogo.setVisibility(View.INVISIBLE);

        // Content is pinned to the top of the parent and centred horizontally.
        parentLinearLayout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        parentLinearLayout.addView(authLayout);
    }


}
