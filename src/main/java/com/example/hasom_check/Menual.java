package com.example.hasom_check;

import android.app.Activity;
import android.os.Bundle;

//사용법 화면. 글은 res/values/strings.xml 의 menual_text
public class Menual extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menual);
	}
}
