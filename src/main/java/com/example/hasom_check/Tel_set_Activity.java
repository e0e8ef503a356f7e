package com.example.hasom_check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

//설정 팝업창. hasom/htlex.txt 의 일곱 값을 보여주고 저장한다.
public class Tel_set_Activity extends Activity {
	//MainActivity 첫 실행시 쓰는 순서 그대로
	static final String[] keys = {"tmpsms.v", "humsms.v", "tmpsetsms.v", "humsetsms.v",
			"phnsms.v", "monum.v", "sys.p"};
	static final int[] edits = {R.id.set_tmp, R.id.set_hum, R.id.set_stmp, R.id.set_shum,
			R.id.set_phn, R.id.set_monum, R.id.set_pwd};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tel_set);

		final MainActivity main = (MainActivity)MainActivity.mContext;
		//지금 쓰고 있는 값(txt 파일)을 입력칸에 채움
		String[] gettxt = main.tread();
		for(int i = 0; i < keys.length; i++){
			for(int j = 0; j < gettxt.length; j++){
				if(gettxt[j] != null && gettxt[j].startsWith(keys[i] + "=")){
					((EditText)findViewById(edits[i])).setText(gettxt[j].substring(keys[i].length() + 1));
				}
			}
		}

		Button btn_save = (Button)findViewById(R.id.btn_save);
		btn_save.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				String tot[] = new String[keys.length];
				for(int i = 0; i < keys.length; i++){
					String val = ((EditText)findViewById(edits[i])).getText().toString();
					//빈 값은 저장하지 않는다. (MainActivity가 읽지 못함)
					if(val.equals("")){
						Toast.makeText(getApplicationContext(), "값을 입력하지 않았습니다." ,
								Toast.LENGTH_SHORT).show();
						return;
					}
					tot[i] = keys[i] + "=" + val + "\n";
				}
				main.twrite(tot);

				//메인 화면을 다시 만들어 새 값을 읽게 한다.
				Intent intent = new Intent(Tel_set_Activity.this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
