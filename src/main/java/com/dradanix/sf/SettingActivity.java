/*
 * Edits three default fee amounts kept in CommonConfig under the default_property_fee,
 * default_divorce_fee and default_damages_fee keys. onCreate fills the inputs from stored values.
 * The OK button writes the inputs back and closes, while the title's left button closes without
 * saving.
 */
package com.dradanix.sf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradanix.sf.prefs.CommonConfig;

public class SettingActivity extends Activity implements View.OnClickListener{

	private Button okButton;
	
	private EditText propertyFeeInput;
	private EditText divorceFeeInput;
	private EditText damagesFeeInput;
	/**
	 * These initial values equal the fallbacks used in onCreate, which overwrites them before use.
	 */
	private String propertyFee = "50";
	private String damagesFee = "300";
	private String divorceFee = "200";
	
	CommonConfig prefs = CommonConfig.getInstance();
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_default_fee);

		// 标题按钮
		ImageButton leftBtn = (ImageButton)findViewById(R.id.left_btn);
		leftBtn.setOnClickListener(this);
		// 标题
		TextView titleView = (TextView)findViewById(R.id.title_text);
		titleView.setText(R.string.setting_default_fee);
		
		okButton = (Button)findViewById(R.id.ok_button);
		okButton.setOnClickListener(this);
		
		// 初始化输入框
		propertyFeeInput = (EditText)findViewById(R.id.property_fee_setting);
		divorceFeeInput = (EditText)findViewById(R.id.divorce_fee_setting);
		damagesFeeInput = (EditText)findViewById(R.id.damages_fee_setting);
		// The fallbacks apply until OK has saved a value for that key.
		propertyFee = prefs.getString("default_property_fee", "50");
		divorceFee = prefs.getString("default_divorce_fee", "200");
		damagesFee = prefs.getString("default_damages_fee", "300");
		propertyFeeInput.setText(propertyFee);
		divorceFeeInput.setText(divorceFee);
		damagesFeeInput.setText(damagesFee);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.ok_button: {// 确认按钮
			// 读取填写的价格
			propertyFee = propertyFeeInput.getText().toString().trim();
			divorceFee = divorceFeeInput.getText().toString().trim();
			damagesFee = damagesFeeInput.getText().toString().trim();
			
			prefs.putString("default_property_fee", propertyFee);
			prefs.putString("default_divorce_fee", divorceFee);
			prefs.putString("default_damages_fee", damagesFee);
			
			finish();
		}
			break;
		case R.id.left_btn: // 返回按钮
			// Leaves without writing, so edits made on screen are dropped.
			finish();
			break;
		}
	}
	

}
