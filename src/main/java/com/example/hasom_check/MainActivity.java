package com.example.hasom_check;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MainActivity extends Activity {
	public static Context mContext;
	String tmp, hum, phn, tmpset, humset, monum=null, pwd="";//이미 설정된 값
	String phn_sms, addphn, hset_total = "", set_total = "";
	AlertDialog mDialog, cheDialog, addDialog, setDialog, tsetDialog;
	String userNum; //유저 , 자신의 전화번호 받아옴
	
	String[] gettxt;
	File htlex; //배치 하기전 파일 생성여부 따기위함.
	
	//폴더 데이터 저장
	String sd;
	static final String ACTION_SENT = "ACTION_MESSAGE_SENT";//보내기
	static final String ACTION_DELIVERY = "ACTION_MESSAGE_DELIVERY"; //전송완료
	
	Handler sHandler = new Handler(){
		public void handleMessage(Message msg){
			if(msg.what == 0){
				Log.d("son", "설정값 null 핸들러 동작");
				Toast.makeText(getApplicationContext(), "설정된 값이 없습니다. 값을 설정한 후 다시 실행해주시기 바랍니다." ,
						Toast.LENGTH_SHORT).show();
			}
			if(msg.what == 1){
				Log.d("son", "전송이완료되었습니다.");
				Toast.makeText(getApplicationContext(), "전송이 완료되었습니다." ,
						Toast.LENGTH_SHORT).show();
			}
			if(msg.what == 2){
				Log.d("son", "전송 실패.");
				Toast.makeText(getApplicationContext(), "값이 잘못 입력 되었습니다." ,
						Toast.LENGTH_SHORT).show();
			}
			if(msg.what == 3){
				Log.d("son", "전송 실패.");
				Toast.makeText(getApplicationContext(), "값을 입력하지 않았습니다." ,
						Toast.LENGTH_SHORT).show();
			}
			if(msg.what == 4){
				Log.d("son", "삭제 순번을 2개 이하로 지정해 주십시오.");
				Toast.makeText(getApplicationContext(), "삭제 순번을 2개 이하로 지정해 주십시오." ,
						Toast.LENGTH_SHORT).show();
			}
		}
	}; //핸들러 끝.
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); //타이틀 바 없애기
		setContentView(R.layout.activity_main);
		
		//버튼 초기화 선언
		Button tmp_che = (Button)findViewById(R.id.temp_check); //현재 온도 조회
		Button hum_che = (Button)findViewById(R.id.hum_check); //현재 습도 조회
		Button tel_che = (Button)findViewById(R.id.tel_check); //설정된 번호 조회
		Button tel_del = (Button)findViewById(R.id.tel_del); //전화번호 해제
		Button tel_add = (Button)findViewById(R.id.tel_add); //전화번호 추가
	
		Button tmpset_che = (Button)findViewById(R.id.tmpset_check); //설정 온도 조회
		Button humset_che = (Button)findViewById(R.id.humset_check); //설정 습도 조회
		Button tmpset_cha = (Button)findViewById(R.id.tmpset_cha); //설정 온도 설정변경
		Button humset_cha = (Button)findViewById(R.id.humset_cha); //설정 습도 설정변경
		Button btn_set = (Button)findViewById(R.id.btn_set); //버튼 설정
		Button btn_manual = (Button)findViewById(R.id.btn_manual); //사용법
		
		mContext = this;
		sd = Environment.getExternalStorageDirectory().getAbsolutePath()+"/hasom";
		//홈넷 배치파일이(sd디렉토리/hasom/htlex.txt) 우선 여부를 판단.
		htlex = new File(sd + "/htlex.txt");
		Log.d("son", sd);
		
		//유저 전화번호
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		userNum = tm.getLine1Number();
		Log.d("son", "메인액티비티 될때마다 실행됨"+userNum);
			
		//1차 세팅.
		if(htlex.exists() == false){
			Log.d("son", "파일이 없습니다.");
			Toast.makeText(getApplicationContext(), "파일이 없어 초기 파일을 생성합니다." ,
					Toast.LENGTH_SHORT).show();
			
			//hasom 폴더 없을시 생성
			File file = new File(sd);
			if(!file.exists()){
				file.mkdirs();
			}
			
			String tot[] = new String[7];
			tot[0] = "tmpsms.v=26,27\n";
			tot[1] = "humsms.v=28,29\n";
			tot[2] = "tmpsetsms.v=30,31\n";
			tot[3] = "humsetsms.v=32,33\n";
			tot[4] = "phnsms.v=34,35\n";
			tot[5] = "monum.v=01000000000\n";
			tot[6] = "sys.p=000000\n";
			twrite(tot);
		}
		
		//이미 저장된 값(txt 파일로부터 불러오기 메소드 호출)
		gettxt = tread();
		//변수에 저장
		for(int i = 0; i< gettxt.length; i++){
			//없는 줄, 값이 없는 줄(null 해당)은 건너뛴다. 변수는 null로 남는다.
			if(gettxt[i] == null || gettxt[i].split("=").length == 1){
				continue;
			}
			if(gettxt[i].contains("tmpsms")){
				tmp = gettxt[i].split("=")[1];
			}
			if(gettxt[i].contains("humsms")){
				hum = gettxt[i].split("=")[1];
			}
			if(gettxt[i].contains("phnsms")){
				phn = gettxt[i].split("=")[1];
			}
			if(gettxt[i].contains("tmpsetsms")){
				tmpset = gettxt[i].split("=")[1];
			}
			if(gettxt[i].contains("humsetsms")){
				humset = gettxt[i].split("=")[1];
			}
			if(gettxt[i].contains("monum")){
				monum = gettxt[i].split("=")[1];
			}
			if(gettxt[i].contains("sys.p")){
				pwd = gettxt[i].split("=")[1];
			}
		}

		//현재 온도 불러왔나 여부 판단 로그
		Log.d("son","MainActivity 첫 실행시 txt파일 읽은 값 : "+tmp+hum+phn+tmpset
				+humset+monum);
		
		tmp_che.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Log.d("son", "온도조회 눌렀음.");
				//현재 온도 불러왔나 여부 판단 로그
				Log.d("son","온도 조회 클릭 시 txt파일 읽은 값 : " +tmp+hum+phn+tmpset
						+humset+monum);
				//온도 조회 클릭시 저장된 온도값 팝업창 출력
				int layout = R.layout.activity_tmp_che;
				cheDialog = createcheDialog(layout, tmp);
				cheDialog.setCanceledOnTouchOutside(false); //바깥 터치 안됨.
				cheDialog.show();
			}	
		});
		hum_che.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//습도조회 클릭시 저장된 습도값 팝업창 출력
				int layout = R.layout.activity_hum_che;
				cheDialog = createcheDialog(layout, hum);
				cheDialog.setCanceledOnTouchOutside(false); //바깥 터치 안됨.
				cheDialog.show();
			}
			
		});
		tel_che.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				int layout = R.layout.activity_phn_che;
				cheDialog = createcheDialog(layout, phn);
				cheDialog.setCanceledOnTouchOutside(false); //바깥 터치 안됨.
				cheDialog.show();		
				
			}
			
		});
		tmpset_che.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				int layout = R.layout.activity_stmp_che;
				cheDialog = createcheDialog(layout, tmpset);
				cheDialog.setCanceledOnTouchOutside(false); //바깥 터치 안됨.
				cheDialog.show();	
			}
			
		});
		humset_che.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				
				int layout = R.layout.activity_shum_che;
				cheDialog = createcheDialog(layout, humset);
				cheDialog.setCanceledOnTouchOutside(false); //바깥 터치 안됨.
				cheDialog.show();	
			}
			
		});
		
		tel_del.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				//전화번호 삭제 클릭시 팝업창 생성.
				mDialog = createDialog();
				mDialog.setCanceledOnTouchOutside(false); //바깥 터치 안됨.
				mDialog.show();	
			}
			
		});
		tel_add.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				//전화번호 추가 클릭시 팝업창 생성.
				addDialog = createaddDialog(); //addDialog를 생성
				addDialog.setCanceledOnTouchOutside(false);
				addDialog.show();
			}
			
		});
		tmpset_cha.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				int layout=R.layout.activity_tmp_set;
				String tmp_set = "tmp"; //파라미터로 tmp를 보냄.
				
				setDialog = createchaDialog(layout, tmp_set);
				setDialog.setCanceledOnTouchOutside(false);
				setDialog.show();
			}
			
		});
		
		humset_cha.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				int layout=R.layout.activity_hum_set;
				String tmp_set = "hum"; //파라미터로 hum을 보냄.
				
				setDialog = createchaDialog(layout, tmp_set);
				setDialog.setCanceledOnTouchOutside(false);
				setDialog.show();
			}
			
		});
		
		btn_set.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
				Intent intent_set = new Intent(MainActivity.this,
						Tel_set_Activity.class);
				startActivity(intent_set);	
			}
			
		});

		btn_manual.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent intent_set = new Intent(MainActivity.this,
						Menual.class);
				startActivity(intent_set);	
				
			}
		});
		
	} //온크리에이트 끝

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "설정");
		menu.add(Menu.NONE, Menu.FIRST+1, Menu.NONE, "사용법");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch(item.getItemId()){
		case Menu.FIRST : //설정 눌렀을 때 발생이벤트
          //팝업창 set액티비티 실행
          Intent intent = new Intent(this, Tel_set_Activity.class);
          startActivity(intent);
          break;
		case Menu.FIRST+1 :
			
			Intent intent2 = new Intent(MainActivity.this, Menual.class);
			startActivity(intent2);
			break;
			
		}
		
		return false;
	}
	
	//txt파일 읽기. tread리턴값은 total
	public String[] tread(){
		File file = new File(sd + "/htlex.txt");
		String[] total = new String[7];//파일내 값 변수에 저장(각 파라미터 인덱스별 분류)
		
		try{
			FileInputStream fin = new FileInputStream(file);
			BufferedReader buffer = new BufferedReader(new InputStreamReader(fin));
			String pstr; //파일 읽은것을 넣음
			int c = 0;
			String[] str; //null값 여부판단을 위해 실제데이터는 split(=)을 거쳐서 넣는다.
			
			//readLine으로 .txt 파일 쓴 것을 각 라인으로 읽음.
			while((pstr = buffer.readLine()) != null && c < total.length){
				str = pstr.split("=");
				//str길이가 1이면 null 해당
				if(str.length == 1){
					Log.d("son", "null입니다.");
					sHandler.sendEmptyMessage(0);
				}
				total[c] = pstr;
				c++;
			}
			
			Log.d("son", ""+total);
			fin.close(); //스트림 쓸 때도 닫았으면 읽을 때도 닫는다. 에러방지.
			buffer.close();
			
		}catch(FileNotFoundException e){
			e.printStackTrace();
			sHandler.sendEmptyMessage(0);
		}catch(IOException e){
			e.printStackTrace();
		}
		return total;
	}
	
	//txt파일 쓰기. twrite는 별도로 리턴이 없다.
	public void twrite(String[] set){
		//디렉토리 생성.
		String sd = Environment.getExternalStorageDirectory().getAbsolutePath()
				+"/hasom";
		File file = new File(sd);
		if(file.exists() == false){
			file.mkdirs();
			Log.d("son", "디렉토리 없다.");
		}
		try{
			FileOutputStream fout = new FileOutputStream(htlex);
			//파일 생성 (필요한 값들)
			for(int i = 0; i < set.length; i++){
				fout.write(set[i].getBytes());
			}
			fout.close();
			
		}catch(FileNotFoundException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//메세지 보내기 sendsms('내용', 번호)
	public void sendsms(String con, String monum){
		if(monum == null){
			sHandler.sendEmptyMessage(0);
			return;
		}
		SmsManager sms = SmsManager.getDefault();
		
		//전송 시점에 브로드캐스트되는 지연 인텐트
		PendingIntent SentIntent = PendingIntent.getBroadcast(this, 0, 
				new Intent(ACTION_SENT), 0);
		//안전한 지연 인텐트 객체 생성(실제로 전달 된 시점에 콜백 함수로 연결)
		//즉 전송 완료되고 오니까 나중에 전달됨.지연된거임.
		PendingIntent DeliveryIntent = PendingIntent.getBroadcast(this, 0,
				new Intent(ACTION_DELIVERY), 0);
		
		//문자 전송을 위한 sendTextMessage 메소드 호출. 이후엔 전송완료 핸들러	
		sms.sendTextMessage(monum, 
				null,
				con, 
				SentIntent,
				DeliveryIntent);
		sHandler.sendEmptyMessage(1);
		
	}
	
	//팝업창 온도 습도 조회 + 팝업창 조회+전송
	public AlertDialog createcheDialog(int layout, final String val) {
			LayoutInflater inflater = getLayoutInflater();
			final View innerView = inflater.inflate(layout, null);
			AlertDialog.Builder ad = new AlertDialog.Builder(this);
			ad.setView(innerView);
			ad.setPositiveButton("전송", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(val == null){
						sHandler.sendEmptyMessage(0);
						setDismiss(cheDialog);
						return;
					}
					//유심이 번호를 알려주지 않으면 결과를 받을 번호가 없다.
					if(userNum == null || userNum.equals("")){
						Toast.makeText(getApplicationContext(), "자신의 전화번호를 알 수 없어 조회할 수 없습니다." ,
								Toast.LENGTH_SHORT).show();
						setDismiss(cheDialog);
						return;
					}
					String[] val2 = val.split(",");
					String con;
					if(val2.length == 1){
						con = pwd + "sms" + val2[0] + ".s=" + userNum;
						Log.d("son", con);
						sendsms(con, monum);
					}else if(val2.length == 2){
						con = pwd + "sms" + val2[0] + ".s="+userNum+
								",dys15,"+"sms"+val2[1]+".s="+userNum;
						Log.d("son", con);
						sendsms(con, monum);
					}else if(val2.length == 3){
						con = pwd + "sms" + val2[0] + ".s="+userNum+
								",dys15,"+"sms"+val2[1]+".s="+userNum;
						String con2 = pwd + "sms" + val2[2] + ".s=" + userNum;
						Log.d("son", con);
						sendsms(con, monum);
						sendsms(con2, monum);
					}else if(val2.length == 4){
						con = pwd + "sms" + val2[0] + ".s="+userNum+
								",dys15,"+"sms"+val2[1]+".s="+userNum;
						String con2 = pwd + "sms" + val2[2] + ".s="+userNum+
								",dys15,"+"sms"+val2[3]+".s="+userNum;
						Log.d("son", con);
						sendsms(con, monum);
						sendsms(con2, monum);
					}else{
						sHandler.sendEmptyMessage(2);
					}
					setDismiss(cheDialog);
				}});
			ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					setDismiss(cheDialog);
				}
			});
			return ad.create();
		}
	
	//팝업창(전화번호 삭제용)
	public AlertDialog createDialog() {

		LayoutInflater inflater = getLayoutInflater();

		final View innerView = inflater.inflate(R.layout.activity_phn_del, null);

		AlertDialog.Builder ad = new AlertDialog.Builder(this);

		ad.setView(innerView);

		//삭제 버튼 리스너
		ad.setPositiveButton("삭제", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				//editText 값을 가져옴. phn_ch는 String. 
				//삭제번호 입력칸
				EditText pedit = (EditText)innerView.findViewById(R.id.phn_edit); 
				String phn_ch = pedit.getText().toString();
				String[] phn_ch2 = phn_ch.split(",");
				//쪼개서 하나만 있다면 하나 쓰고, 두개 있다면 두개 쓴다. 넌 Max 2개로 한정
	
				//받은 값이 비어 있는가 여부 판정.
				if(phn_ch.equals("")){
					sHandler.sendEmptyMessage(3);
					
				}else{
					if(phn_ch2.length == 1){
						phn_sms = pwd + "phn"+phn_ch2[0]+".v="+","; //phn_sms 값 생성
						sendsms(phn_sms, monum);
						Log.d("son", phn_sms);
					}else if(phn_ch2.length == 2){
						phn_sms = pwd + "phn"+phn_ch2[0]+".v="+","+"dys15,"+
							"phn"+phn_ch2[1]+".v="+",";
						sendsms(phn_sms, monum);
						Log.d("son", phn_sms);
					}else if(phn_ch2.length == 3){
						//삭제 순번 초과 알림
						sHandler.sendEmptyMessage(4);
						return;
					}else{
						//잘못 입력
						sHandler.sendEmptyMessage(2);
					}
					setDismiss(mDialog);
				}		
			}
		}); 
		//취소 버튼 리스너
		ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setDismiss(mDialog);
			}
		});
		return ad.create();
	}
	
	//팝업창 전화번호 추가용. (팝업창을 생성해주는 메소드) (이거만 부르면됨.)
	public AlertDialog createaddDialog() {

		LayoutInflater inflater = getLayoutInflater();
		final View addView = inflater.inflate(R.layout.activity_phn_add, null);
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setView(addView);
		
		//추가 버튼 리스너
		ad.setPositiveButton("추가", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//phn_n1 추가 순번
				EditText n1 = (EditText)addView.findViewById(R.id.phn_n1);
				EditText n2 = (EditText)addView.findViewById(R.id.phn_n2);
				//phn_num1 추가 번호
				EditText phn1 = (EditText)addView.findViewById(R.id.phn_num1);
				EditText phn2 = (EditText)addView.findViewById(R.id.phn_num2);
				//실제 텍스트값 받기
				String strn1 = n1.getText().toString();
				String strn2 = n2.getText().toString();
				String strphn1 = phn1.getText().toString();
				String strphn2 = phn2.getText().toString();
				
				if((strn1.equals("") || strphn1.equals(""))){
					//값이 하나라도 입력되지 않았습니다.
					sHandler.sendEmptyMessage(3);
					setDismiss(addDialog);
					Log.d("son", "1번");
				}else{
						if((strn2.equals("") || strphn2.equals(""))){
							//addphn를 만들어야 함.
							//두번째추가값이 둘중에 하나라도 비었을 경우,첫번째값만 보낸다.
							addphn = pwd + "phn"+strn1+".v="+strphn1;
							Log.d("son", addphn);
							sendsms(addphn, monum);
							Log.d("son", "3번");
						}else{
							addphn = pwd + "phn"+strn1+".v="+strphn1+",dys15,"+"phn"
									+strn2+".v="+strphn2;
							Log.d("son", addphn);
							sendsms(addphn, monum);
							Log.d("son", "4번");
						}
				}	
				setDismiss(addDialog);
			}
		});
		//취소 버튼 리스너
		ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setDismiss(addDialog);
			}
		});
		return ad.create();
	}
	
	//set부분(설정 온도, 설정 습도)팝업창 (온도 or 습도만들수있도록 해준다. 해당 팝업창(생성하는 메소드)
	public AlertDialog createchaDialog(int layout, final String lim) {

		//set부분 따라서 팝업창 본 메소드를 만들어주는 곳 -> 액티비티 따라서 레이아웃, 문자열 나눠준다.
		//파라미터로 저장 항목과 , 문자, 레이어웃 들어옴.(lim, layout)
		
		LayoutInflater inflater = getLayoutInflater();
		final View setView = inflater.inflate(layout, null);
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setView(setView);
		//set_name은 대상 이름란. 
		//set_h는 high값 입력하는 곳, set_l은 low값 입력칸.
		ad.setPositiveButton("변경", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				//edittext 값을 가져옴.
				EditText s_name = (EditText)setView.findViewById(R.id.set_name); //이름 입력칸.
				EditText s_h = (EditText)setView.findViewById(R.id.set_h); //h값 입력칸
				EditText s_l = (EditText)setView.findViewById(R.id.set_l); //l값 입력칸
				//string으로 바꿈.
				String set_name= s_name.getText().toString();
				String set_h = s_h.getText().toString();
				String set_l = s_l.getText().toString();
				
				//이름, high, low 입력이 다 올바르게 입력 되었나 여부 판별.
				if(set_name.equals("")){
					//전송 실패
					setDismiss(setDialog);
					sHandler.sendEmptyMessage(3);
				
				}else if(set_h.equals("") && set_l.equals("")){
					//전송 실패
					setDismiss(setDialog);
					sHandler.sendEmptyMessage(3);
				
				}else{	
					//hig단 입력이 null값이 아닐 시 전달
					if(set_h.equals("")){ 
						Log.d("son","H값은 null입니다.");
					}else{
						set_total = set_total + "h=" +set_h+",";
						Log.d("son", "High 값 입니다.   "+set_total);
					}
					//low단
					if(set_l.equals("")){
						Log.d("son","L값은 null입니다.");
					}else{
						Log.d("son", "LOW 값 입니다.   "+set_total);
						set_total = set_total + "l=" +set_l+",";
						Log.d("son", "LOW 값 입니다.   "+set_total);
					}
					
					Log.d("son", "종합 값 입니다."+set_total);
					
					//set_total을 잘라서 다시 문자열로 만든다. 완성본.
					String[] set_total2 = set_total.split(",");
					//High Low 둘중 하나일 때 처리.
					if(set_total2.length == 1){
						String[] set = set_total2[0].split("=");
						//tset_sns = 패스워드 + lim(tmp or hum) + 이름 + "." + 항목=값
						String tset_sns = pwd+lim+set_name+"."+set[0]+"="+set[1];
						sendsms(tset_sns, monum);
						Log.d("son", tset_sns);
					}
					//high, low 둘 다 입력 한 경우.
					if(set_total2.length == 2){
						String[] set = set_total2[0].split("=");
						String[] set2 = set_total2[1].split("=");
						//tset_sns
						String tset_sns = pwd+lim+set_name+"."+set[0]+"="+set[1]+
								",dys15,"+lim+set_name+"."+set2[0]+"="+set2[1];
						Log.d("son", tset_sns);
						sendsms(tset_sns, monum);
					}
					set_total = "";
					setDismiss(setDialog);
					Log.d("son", set_total);
				}
				
			}
				
		});
		//취소 버튼 리스너
		ad.setNegativeButton("취소", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				setDismiss(setDialog);
			}
		});
		return ad.create();
	}
	
	//팝업창 종료 메소드
	protected void setDismiss(AlertDialog dialog) {

		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}
	
}
