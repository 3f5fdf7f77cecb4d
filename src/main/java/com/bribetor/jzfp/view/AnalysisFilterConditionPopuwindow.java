/*
 * A full-screen popup for choosing analysis filter values: a collection year from radio buttons
 * built from the cached year list, a score, and either an income figure with a house yes/no choice
 * (type "2") or an incidence percentage (type "1"). Each value has a seek bar and an editable text
 * box, and the seek bar listeners copy every progress change into the text box and the matching
 * field. When the popup opens and on reset, background threads move the bars from their progress
 * counters up to the temp targets. Starting a drag clears the matching moving flag, which stops
 * that thread. Confirm reads the text boxes, checks them, hands them to the onConfirm callback and
 * dismisses, while reset brings back the start condition's values.
 */
package com.bribetor.jzfp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.bribetor.jzfp.R;
import com.bribetor.jzfp.model.AnalysisFilterCondition;
import com.bribetor.jzfp.ui.BaseActivity;
import com.bribetor.jzfp.utils.Cache;
import com.bribetor.jzfp.utils.StringHelper;
import com.bribetor.jzfp.utils.ToastUtil;

import java.util.List;

public class AnalysisFilterConditionPopuwindow extends PopupWindow {

	private static AnalysisFilterConditionPopuwindow analysisFilterConditionDialog = null;

	private Context mContext = null;

	private SeekBar scoreSeekBar;
    private SeekBar moneySeekBar;
    private SeekBar incidenceSeekBar;
    
    private EditText scoreText;
    private EditText moneyText;
    private EditText percentText;
    
    private TextView confirmButton;
    private TextView resetButton;
   
	private LinearLayout per_person_layout;
	private LinearLayout poor_incidence_layout;
	private LinearLayout isHasHouseLayout;
	
	private TextView hasHouseText;
	private TextView noHouseText;
	
	/**
	 * Hold the latest animation thread for each bar; reset creates new instances instead of
	 * restarting these, since a Java Thread can only be started once.
	 */
	Thread1 thread1;
    Thread2 thread2;
    Thread3 thread3;
    
    /**
     * These start true so the threads started in initPopuwindow run. A thread clears its flag when
     * it reaches its target, a drag start clears it too, and reset sets it true again.
     */
    boolean scoreBarMoving=true;
    boolean moneyBarMoving=true;
    boolean incidenceBarMoving=true;
    
    private onConfirm onConfirm;
    
    /**
     * Current values, seeded from filterCondition and overwritten by the seek bar listeners on
     * every progress change; confirm reads the text boxes rather than these fields.
     */
    private int money;
    private int score;
    private int percent;
    private String collectYear;
    private String isHasHouse="1";
    
    /**
     * Targets the animation threads count up to; seeded from filterCondition and replaced with the
     * start condition's values on reset.
     */
    private int tempScore;
    private int tempMoney;
    private int tempPercent;
    
    /**
     * "2" shows the income and house rows, "1" shows the incidence row; any other value leaves the
     * layout's visibility as inflated and starts no threads.
     */
    private String type;
    
    private AnalysisFilterCondition startCondition;
    
    RadioGroup yearRadioGroup;
    
    /**
     * Animated positions, starting at 0; a user drag writes its progress here, so a later
     * animation continues from the dragged point.
     */
    int scoreSeekBarProgress;
    int moneySeekBarProgress;
    int incidenceSeekBarProgress;

	/**
	 * Receives the checked values; money stays 0 unless type is "2", and percent stays 0 unless
	 * type is "1".
	 */
	public interface onConfirm {
		public void onSetData(int score,int money,int percent,String isHasHouse,String collectYear);
	}

	/**
	 * Fields are copied before initPopuwindow runs, because it reads score, money, percent,
	 * isHasHouse and collectYear to fill the views, and the threads it starts read the temp
	 * targets.
	 */
	public AnalysisFilterConditionPopuwindow(Context mContext, View view,
			int width, int height,String type,AnalysisFilterCondition startCondition,
			AnalysisFilterCondition filterCondition,
			com.bribetor.jzfp.view.AnalysisFilterConditionPopuwindow.onConfirm onConfirm) {
		super(view, width, height);
		this.mContext = mContext;
		this.type=type;
		this.score = filterCondition.getScore();
		this.money = filterCondition.getMoney();
		
		this.onConfirm = onConfirm;
		this.tempScore = filterCondition.getScore();
		this.tempMoney=filterCondition.getMoney();
		this.percent=filterCondition.getPercent();
		this.tempPercent=filterCondition.getPercent();
		
		this.isHasHouse=filterCondition.getIsHasHouse();
		this.collectYear=filterCondition.getCollectYear();
		this.startCondition=startCondition;
		initPopuwindow(mContext, view);

	}

	/**
	 * Inflates the filter layout and builds the popup filling its parent in both directions; the
	 * caller still has to show it.
	 */
	public static AnalysisFilterConditionPopuwindow init(Context mContext,String type,AnalysisFilterCondition startCondition,AnalysisFilterCondition filterCondition,
			final onConfirm onConfirm) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		View popupWindow_view = inflater.inflate(R.layout.filter_dialog, null,
				false);
		int width = LayoutParams.FILL_PARENT;
	    int height = LayoutParams.FILL_PARENT;
		return new AnalysisFilterConditionPopuwindow(mContext,
				popupWindow_view, width, height,type,startCondition,filterCondition, onConfirm);
	}

	public void initPopuwindow(Context mContext, View view) {
		// Focusable so the edit texts can take keyboard input, with a non-null background drawable
		// set alongside.
		this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
		yearRadioGroup = (RadioGroup) view.findViewById(R.id.year_radioGroup);
		BaseActivity activity = (BaseActivity) mContext;
		List<String> list = Cache.searchYearList;
		// Each button's id is its year parsed as an int ("2019" gives id 2019), so check() can
		// select by year; checkId stays 0 when no year equals collectYear.
		int checkId = 0;
		if (list != null && list.size() > 0) {
			
			for (int i = 0; i < list.size(); i++) {
				RadioButton radionButton = new RadioButton(mContext);
				radionButton.setText(list.get(i) + "年");
				radionButton.setButtonDrawable(android.R.color.transparent);
				radionButton.setBackgroundResource(R.drawable.radiobutton);
				radionButton.setTextColor(Color.BLACK);
				radionButton.setId(Integer.parseInt(list.get(i)));
				if (list.get(i).equals(collectYear)) {
					checkId = Integer.parseInt(list.get(i));
				}
				radionButton.setTag(list.get(i));
				yearRadioGroup.addView(radionButton);
			}

			// This runs before the listener below is attached, so the first selection leaves
			// collectYear at its constructor value.
			yearRadioGroup.check(checkId);
		}
		
		yearRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				RadioButton tempButton = (RadioButton) group
						.findViewById(checkedId);
				group.check(tempButton.getId());
				// The tag holds the bare year string without the "年" suffix added to the label,
				// and that bare year is what confirm passes on.
				collectYear = StringHelper.convertToString(tempButton.getTag());
				
			}
			
		});

		
		scoreText=(EditText) view.findViewById(R.id.score);
		// Text boxes show the starting values at once, while the bars are left for the threads to
		// move.
		scoreText.setText(score + "");
		
		moneyText=(EditText) view.findViewById(R.id.money);
		moneyText.setText(money + "");
		
		percentText=(EditText) view.findViewById(R.id.percent);
		percentText.setText(percent + "");
        
		scoreSeekBar = (SeekBar) view.findViewById(R.id.seekBar01);
		moneySeekBar = (SeekBar) view.findViewById(R.id.seekBar02);
		incidenceSeekBar=(SeekBar) view.findViewById(R.id.seekBar03);
		
		confirmButton = (TextView) view.findViewById(R.id.confirm_button);
		isHasHouseLayout=(LinearLayout) view.findViewById(R.id.isHasHouse_layout);
		per_person_layout = (LinearLayout) view.findViewById(R.id.per_person_layout);
		poor_incidence_layout = (LinearLayout) view.findViewById(R.id.poor_incidence_layout);
		
		hasHouseText = (TextView) view.findViewById(R.id.has_house);
		noHouseText = (TextView) view.findViewById(R.id.no_house);
		
		resetButton = (TextView) view.findViewById(R.id.reset_button);
		
		// "1" highlights the has-house option; any other value, null included, highlights
		// no-house.
		if("1".equals(isHasHouse)){
			hasHouseText.setBackgroundResource(R.drawable.blue_bg);
			hasHouseText.setTextColor(Color.WHITE);
			
			noHouseText.setBackgroundResource(0);
			noHouseText.setTextColor(Color.BLACK);
		}else{
			noHouseText.setBackgroundResource(R.drawable.blue_bg);
			noHouseText.setTextColor(Color.WHITE);
			
			hasHouseText.setBackgroundResource(0);
			hasHouseText.setTextColor(Color.BLACK);
			
		}
		
		// Each option click swaps the highlight and sets isHasHouse to "1" or "0"; confirm passes
		// that string as it stands.
		hasHouseText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				hasHouseText.setBackgroundResource(R.drawable.blue_bg);
				hasHouseText.setTextColor(Color.WHITE);
				
				noHouseText.setBackgroundResource(0);
				noHouseText.setTextColor(Color.BLACK);
				isHasHouse="1";
			}
		});
		
		noHouseText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				noHouseText.setBackgroundResource(R.drawable.blue_bg);
				noHouseText.setTextColor(Color.WHITE);
				
				hasHouseText.setBackgroundResource(0);
				hasHouseText.setTextColor(Color.BLACK);
				isHasHouse="0";
				
			}
		});
		
		// Ranges: score and incidence run 0–100, money runs 0–9999.
		scoreSeekBar.setMax(100);
		scoreSeekBar.setOnSeekBarChangeListener(new SeekBarListener());
		moneySeekBar.setMax(9999);
		moneySeekBar.setOnSeekBarChangeListener(new MoneySeekBarListener());
		incidenceSeekBar.setMax(100);
		incidenceSeekBar.setOnSeekBarChangeListener(new IncidenceSeekBarListener());
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Defaults of 0 are what go out for the value the current type does not use.
				int backMoney=0;
				int backScore=0;
				int backPercent=0;	
				String finalMoney=StringHelper.convertToString(moneyText.getText());
				String finalScore=StringHelper.convertToString(scoreText.getText());
				String finalPercent=StringHelper.convertToString(percentText.getText());
				// Score must be non-blank and at most 100, and for type "2" money must be
				// non-blank, while for type "1" percent must be non-blank and at most 100. Any
				// failure shows a toast and returns, so the popup stays open. For example, score
				// "120" is rejected.
				if(StringHelper.isBlank(finalScore)){
					showToast("请选取或输入综合得分");
					return;
				}else if(Integer.parseInt(finalScore)>100){
					showToast("请选取或输入合适的综合得分");
					return;
				}
				if("2".equals(type)){
					if(StringHelper.isBlank(finalMoney)){
						showToast("请选取或输入人均可支配收入");
						return;
					}else {
						backMoney=Integer.parseInt(finalMoney);;
					}
				}else if("1".equals(type)){
					if(StringHelper.isBlank(finalPercent)){
						showToast("请选取或输入贫困发生率");
						return;
					}else if(Integer.parseInt(finalPercent)>100){
						showToast("请选取或输入合适贫困发生率");
						return;
					}else {
						backPercent=Integer.parseInt(finalPercent);;
					}
				}
				
				backScore=Integer.parseInt(finalScore);;
				// The callback gets the values before the popup closes.
				onConfirm.onSetData(backScore,backMoney,backPercent,isHasHouse,collectYear);
				dismiss();
			}

		});
		
		// Type "2" animates score and money, type "1" animates score and incidence, and each
		// thread climbs from its counter (0 at first) to its temp target.
		if("2".equals(type)){
			isHasHouseLayout.setVisibility(View.VISIBLE);
			poor_incidence_layout.setVisibility(View.GONE);
			per_person_layout.setVisibility(View.VISIBLE);
			
			 //开辟线程，动态显示seekBar变化
		    thread1 = new Thread1();
			thread1.start();
					    
		    thread2  = new Thread2();
		    thread2.start();
		}else if("1".equals(type)){
			isHasHouseLayout.setVisibility(View.GONE);
			poor_incidence_layout.setVisibility(View.VISIBLE);
			per_person_layout.setVisibility(View.GONE);
			
			 //开辟线程，动态显示seekBar变化
		    thread1 = new Thread1();
			thread1.start();
		    
		    thread3  = new Thread3();
		    thread3.start();
		}
		
		resetButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Reselects the start year; when the selection changes, the year listener updates
				// collectYear to match.
				yearRadioGroup.check(Integer.parseInt(startCondition.getCollectYear()));					
				if("2".equals(type)){
					// The counters and bars go back to 0 and the moving flags are set again before new
					// threads start, so the bars animate up to the start condition values.
					scoreSeekBarProgress=0;
					scoreText.setText("0");
					scoreBarMoving=true;
					scoreSeekBar.setProgress(0);
					
					moneySeekBarProgress=0;
					moneyText.setText("0");
					moneyBarMoving=true;
					moneySeekBar.setProgress(0);
					
					// The start condition's house choice is highlighted, as when the popup opens.
					if("1".equals(startCondition.getIsHasHouse())){
						hasHouseText.setBackgroundResource(R.drawable.blue_bg);
						hasHouseText.setTextColor(Color.WHITE);

						noHouseText.setBackgroundResource(0);
						noHouseText.setTextColor(Color.BLACK);
					}else{
						noHouseText.setBackgroundResource(R.drawable.blue_bg);
						noHouseText.setTextColor(Color.WHITE);

						hasHouseText.setBackgroundResource(0);
						hasHouseText.setTextColor(Color.BLACK);
					}
					
					// Only type "2" restores the house choice, since type "1" hides that row.
					isHasHouse=startCondition.getIsHasHouse();
					
					// Targets are replaced before the new threads start so they climb to the start
					// values.
					tempScore=startCondition.getScore();
					tempMoney=startCondition.getMoney();
					
					//开辟线程，动态显示seekBar变化
				    thread1 = new Thread1();
					thread1.start();
							    
				    thread2  = new Thread2();
				    thread2.start();
				}else if("1".equals(type)){
					scoreSeekBarProgress=0;
					scoreText.setText("0");
					scoreBarMoving=true;
					scoreSeekBar.setProgress(0);
					
					incidenceSeekBarProgress=0;
					percentText.setText("0");
					incidenceBarMoving=true;
					incidenceSeekBar.setProgress(0);
					
					tempScore=startCondition.getScore();
					tempPercent=startCondition.getPercent();
					
					 //开辟线程，动态显示seekBar变化
				    thread1 = new Thread1();
					thread1.start();
				    
				    thread3  = new Thread3();
				    thread3.start();
				}
						
			}
		});
	}

	 /**
	  * Shows the message through ToastUtil for 2000 ms.
	  */
	 protected void showToast(String respMsg) {
			ToastUtil tt = new ToastUtil(mContext);
			tt.setText(respMsg);
			tt.showToast(2000L);
		}
	
	//创建一个OnSeekBarChangeListener
	class SeekBarListener implements OnSeekBarChangeListener {
	 
		//开始拖动时执行
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Starting a drag clears scoreBarMoving, so the animation thread leaves its loop and stops
			// moving the bar under the user's finger.
			scoreBarMoving=false;
	        Log.d("test", "myThread stop"); 
		}
	 
	 
		//停止拖动时执行
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
	 
	 
		//滚动过程中
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// Only drags move the counter; progress set by a thread already matches it.
			if(fromUser){
			  Log.d("test", progress+ "");
			  scoreSeekBarProgress=progress;
			}
			// Every change, whether from a thread or a drag, is mirrored into the text box and
			// score, so the text follows the animation.
			scoreText.setText(progress + "");
			score=progress;
		}
	 
	}
	
	/**
	 * With tempScore 60 and a counter of 0, the loop sets progress 1 through 60 over 60 passes of
	 * about 10 ms. With tempScore 0, the first pass raises the counter to 1, clears the flag and
	 * sets progress 0.
	 */
	class Thread1 extends Thread{
		 public void run(){
			  super.run();
			  // The flag is checked before the sleep, so a drag that starts mid-pass still lets
			  // that pass set the bar once more.
			  while(scoreBarMoving)
			  {
			   try {
			    Thread.sleep(10);
			   } catch (InterruptedException e) {
			    e.printStackTrace();
			   }
			   // Counts up by one every 10 ms from the current progress to tempScore, never past it.
			   // The progress is still set after scoreBarMoving turns false, so the last value reaches
			   // the bar.
			   scoreSeekBarProgress++;
			   if(scoreSeekBarProgress>=tempScore)
			   {
			    scoreBarMoving=false;
			   }
			   scoreSeekBar.setProgress(Math.min(scoreSeekBarProgress, tempScore));
			  }
			 }
		};
		
	/**
	 * Works like the score listener for the incidence percentage, with drags written into
	 * incidenceSeekBarProgress.
	 */
	class IncidenceSeekBarListener implements OnSeekBarChangeListener {

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser){
					  Log.d("test", progress+ "");
					  incidenceSeekBarProgress=progress;
					}
				percentText.setText(progress+"");
				percent=progress;
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				  // Clearing the flag ends Thread3's loop on its next check.
				  incidenceBarMoving=false;
			      Log.d("test", "myThread stop"); 
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
		}
	 
		/**
		 * Works like the score listener for money; a drag start clears moneyBarMoving to end
		 * Thread2.
		 */
		class MoneySeekBarListener implements OnSeekBarChangeListener {
		 
			//开始拖动时执行
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				 moneyBarMoving=false;
			     Log.d("test", "myThread stop"); 
			}
		 
		 
			//停止拖动时执行
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
		 
		 
			//滚动过程中
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if(fromUser){
				  Log.d("test", progress+ "");
				  moneySeekBarProgress=progress;
				}
			   
				moneyText.setText(progress+"");
				money=progress;
			}
		 
		}
		
		class Thread2 extends Thread{
			 public void run(){
				  super.run();
				  
				  while(moneyBarMoving)
				  {
				   try {
				    Thread.sleep(50);
				   } catch (InterruptedException e) {
				    e.printStackTrace();
				   }
				   // The step is one fortieth of tempMoney, but at least 1, so large targets take
				   // about 40 passes of 50 ms. For example, 3000 gives a step of 75, while 20
				   // gives 20/40 = 0, raised to 1, so it takes 20 passes.
				   int step =0;
				   if(tempMoney/40 < 1){
					   step = 1;
				   }else{
					   step = tempMoney/40;
				   }
				   moneySeekBarProgress=moneySeekBarProgress+step;
				   // Overshoot is cut to the exact target. For example, with tempMoney 3010 and a
				   // step of 75, pass 41 reaches 3075 and the bar is set to 3010.
				   if(moneySeekBarProgress>=tempMoney)
				   {
				    moneyBarMoving=false;
				    moneySeekBar.setProgress(tempMoney);
				   }else{
				   moneySeekBar.setProgress(moneySeekBarProgress);
				   }
				  }
				 }
			};
			
			/**
			 * Same climb as the score thread, for incidence: one step per 10 ms up to tempPercent,
			 * ending at exactly that value.
			 */
			class Thread3 extends Thread{
				 public void run(){
					  super.run();
					  while(incidenceBarMoving)
					  {
					   try {
					    Thread.sleep(10);
					   } catch (InterruptedException e) {
					    e.printStackTrace();
					   }
					   incidenceSeekBarProgress++;
					   if(incidenceSeekBarProgress>=tempPercent)
					   {
					    incidenceBarMoving=false;
					   }
					   incidenceSeekBar.setProgress(Math.min(incidenceSeekBarProgress, tempPercent));
					  }
					 }
				};
		
}
