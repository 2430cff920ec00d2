/*
 * Drives the guzheng tuner screen by sizing the tuning display, the auto strip and the string list
 * to the screen. It also runs microphone pitch detection on a background AsyncTask while the
 * fragment is resumed and both the tune preference and recording permission allow it. The task
 * averages batches of detected pitches and hands each average to updatePitchDifference on the UI
 * thread, which passes it to the TunerView together with this fragment as its TunerLisenter. A
 * Handler redraws the marker every 10 ms until a new position arrives or onPause stops it. Static
 * fields carry the recording flags, reference pitch and tuning index that the task and the static
 * getters share.
 */
package com.zenmerix.guzheng.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchProcessor;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenmerix.guzheng.R;
import com.zenmerix.guzheng.adapter.GzAdapter;
import com.zenmerix.guzheng.constant.Constant;
import com.zenmerix.guzheng.customview.AutoFrameLayout;
import com.zenmerix.guzheng.customview.CustomPopupWindow;
import com.zenmerix.guzheng.interfaces.TunerFrLisenter;
import com.zenmerix.guzheng.interfaces.TunerLisenter;
import com.zenmerix.guzheng.manager.BaseApplication;
import com.zenmerix.guzheng.mvp.persenter.TunerFragmentPersenter;
import com.zenmerix.guzheng.tuning.NoteFrequencyCalculator;
import com.zenmerix.guzheng.tuningmodel.PitchComparator;
import com.zenmerix.guzheng.tuningmodel.PitchDifference;
import com.zenmerix.guzheng.tuningmodel.Sampler;
import com.zenmerix.guzheng.tuningmodel.TunerView;
import com.zenmerix.guzheng.tuningmodel.Tuning;
import com.zenmerix.guzheng.tuningmodel.TuningMapper;
import com.zenmerix.guzheng.utils.BufferUtils;
import com.zenmerix.guzheng.utils.CheckAudioPermission;
import com.zenmerix.guzheng.utils.NoteUtil;
import com.zenmerix.guzheng.utils.ScreenSizeUtils;
import com.zenmerix.guzheng.utils.SettingUtil;
import com.zenmerix.guzheng.utils.SharedPreferencesUtils;
import com.zenmerix.guzheng.utils.SystemUtil;
import com.zenmerix.guzheng.utils.TuneYinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TunerFragment  extends Fragment implements View.OnClickListener,TunerLisenter {

    @BindView(R.id.activity_main_auto_frame)
    AutoFrameLayout autoFrame;

    private View view;

    /**
     * Set by initRecord from checkStart, and doInBackground opens the microphone only while it is
     * true; being static, it is shared by every instance.
     */
    public static boolean isRecordSR=false;

    /**
     * Starts true and is read here only through isAutoModeEnabled.
     */
    private static boolean isAutoModeEnabled=true;

    /**
     * Not assigned in this class, so isDarkModeEnabled reports the default false.
     */
    private static boolean isDarkModeEnabled;


    private static final int SAMPLE_RATE=44100;
    /**
     * BUFFER_SIZE and OVERLAP are defaults that initView replaces with the values from
     * BufferUtils.getMaxBuffer. The dispatcher advances by BUFFER_SIZE minus OVERLAP samples, e.g.
     * 4096 - 3072 = 1024 samples, about 23 ms at 44100 Hz.
     */
    private static int BUFFER_SIZE=4096;
    private static int OVERLAP=3072;
    /**
     * Becomes true at the first pitch callback of a run and false in stopAudioDispatcher, so the
     * start marker is published once per run.
     */
    static boolean IS_RECORDING;
    /**
     * Number of voiced readings averaged per display update; with a 1024-sample step, 15 readings
     * need at least about 350 ms of audio.
     */
    private static final int MIN_ITEMS_COUNT=15;

    /**
     * PREFS_FILE and REFERENCE_PITCH are the file and key that setReferencePitch reads.
     */
    public final static String PREFS_FILE = "prefs_file";

    public final static String USE_SCIENTIFIC_NOTATION = "use_scientific_notation";

    public final static String REFERENCE_PITCH = "reference_pitch";

    @BindView(R.id.activity_main_yin_all)
    LinearLayout yinAll;
    @BindView(R.id.activity_main_display)
    TunerView display;
    //自动升降音
    @BindView(R.id.activity_main_yin_left1)
    TextView left1;
    @BindView(R.id.activity_main_yin_left2)
    TextView left2;
    @BindView(R.id.activity_main_yin_right1)
    TextView right1;
    @BindView(R.id.activity_main_yin_right2)
    TextView right2;
    @BindView(R.id.activity_main_recycle)
    RecyclerView recyclerView;
    @BindView(R.id.activity_main_zz_down)
    ImageView zzDown;
    @BindView(R.id.fragment_tuner_permission_all)
    LinearLayout permission_all;
    @BindView(R.id.fragment_tuner_permission_start)
    TextView start;

    private GzAdapter mAdapter;

    private TunerFragmentPersenter mPersenter;

    /**
     * Written by both setReferencePitch and getReferencePitch, each from a different preference
     * source, so the last call wins.
     */
    private static int referencePitch;
    /**
     * Filled and cleared only inside the pitch handler, on the dispatcher's thread.
     */
    private List<PitchDifference> pitchDifferences=new ArrayList<>();
    private PitchListener pitchListener;
    /**
     * Set to true whenever any SoundPool sample finishes loading.
     */
    private boolean isZb=false;
    private SoundPool mSoundPool;
    private Unbinder unbinder;

    private boolean isAuto=true;

    private TunerFrLisenter lisenter;//调音的点击事件回调接口

    /**
     * Defaults to 0; getCurrentTuning maps it through TuningMapper.
     */
    private static int tuningPosition;  //调音列表的索引
    private static int referencePosition = 0;

    /**
     * xPos, yPos and type keep the last marker position so that the Handler loop can redraw it.
     */
    private int xPos;
    private int yPos;
    private int type;
    /**
     * When true, updatePitchDifference drops readings; setMember toggles it.
     */
    private boolean isStop=false;


    public static Tuning getCurrentTuning() {
        return TuningMapper.getTuningFromPosition(tuningPosition);
    }

    public static boolean isDarkModeEnabled(){
        return isDarkModeEnabled;
    }

    /**
     * Parses the rate_type preference string, defaulting to 440, and caches the result in
     * referencePitch. A non-numeric stored string makes parseInt throw NumberFormatException.
     */
    public static int getReferencePitch(){

        return referencePitch= Integer.parseInt(SharedPreferencesUtils.getStringData(BaseApplication.getContext(),Constant.rate_type,"440"));
    }

    public static boolean isAutoModeEnabled(){
        return isAutoModeEnabled;
    }

    /**
     * Returns one less than the stored index, so the initial 0 yields -1.
     */
    public static int getReferencePosition() {
        return referencePosition-1;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_tuner,container,false);
        unbinder=ButterKnife.bind(this,view);

        initView();
        initSoundPool();

        setReferencePitch();

        initBottomParams();

        // The task is cancelled at once so that isCancelled() is true. initRecord in onResume
        // treats a cancelled task as the signal to build and execute a new one, because an
        // AsyncTask can execute only once.
        pitchListener = new PitchListener();
        pitchListener.cancel(true);


        return view;
    }

    private CustomPopupWindow popupWindowPermission;
    /**
     * Builds a full-screen popup about the missing recording permission. Its cancel and confirm
     * buttons go through onClick, which dismisses the popup and, on confirm, opens the settings
     * screen.
     */
    private void initPermissionPop() {
        View pWView = LayoutInflater.from(getActivity()).inflate(R.layout.pop_permission, null);
        TextView content = pWView.findViewById(R.id.pop_permission_content);
        TextView cancle = pWView.findViewById(R.id.pop_permission_cancle);
        TextView confirm = pWView.findViewById(R.id.pop_permission_confirm);
        content.setText("该应用未开启录音权限\n" + "立即前往权限管理去设置");
        cancle.setVisibility(View.VISIBLE);
        confirm.setText("前往设置");

        popupWindowPermission = new CustomPopupWindow.Builder(getActivity())
                .view(pWView)
                .widthpx(ScreenSizeUtils.getScreenSize()[0])
                .heightpx(ScreenSizeUtils.getScreenSize()[1])
                .isFocusable(true).build();
        cancle.setOnClickListener(this);
        confirm.setOnClickListener(this);

    }

    private void initBottomParams() {
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) yinAll.getLayoutParams();
        // Top margin is 2/11 of the screen height minus 2 dp, e.g. a 1920 px screen gives 3840 /
        // 11 = 349 px before the dp subtraction.
        params.topMargin=ScreenSizeUtils.getScreenSize()[1]*2/11- ScreenSizeUtils.dip2px(getActivity(),2);
        yinAll.setLayoutParams(params);
    }

    public void setLisenter(TunerFrLisenter lisenter) {
        this.lisenter = lisenter;
    }

    /**
     * Builds a media SoundPool with up to 5 streams; the load listener sets isZb on every
     * completed load, whatever the status.
     */
    private void initSoundPool() {

        AudioAttributes attributes=new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            mSoundPool=new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(attributes)
                    .build();
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    isZb=true;
                }
            });

    }

    private void setReferencePitch(){
        referencePitch=getActivity().getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE).getInt(REFERENCE_PITCH, 441);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the pitch task again on detach; cancelling a task that is already cancelled has
        // no further effect.
        pitchListener.cancel(true);

    }

    private void initView() {

        // Must run before the first PitchListener executes, because doInBackground reads
        // BUFFER_SIZE and OVERLAP from these statics.
        int[] maxBuffer = BufferUtils.getMaxBuffer();
        BUFFER_SIZE = maxBuffer[0];
        OVERLAP = maxBuffer[1];

        mPersenter=new TunerFragmentPersenter(getActivity());


        LinearLayoutManager manager=new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(manager);
        mAdapter=new GzAdapter(getActivity());
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(mPersenter.getGzBean());

        // Takes transient audio focus so that other playback pauses while the tuner listens.
        stopOther();

        SharedPreferencesUtils.saveBooleanData(getActivity(),Constant.AUTO,true);


        // The bitmap is decoded only for its height, which is subtracted from the auto strip's
        // height.
        Bitmap bitmap=BitmapFactory.decodeResource(getActivity().getResources(),R.mipmap.zz_green,null);
        //定义frame宽高
        FrameLayout.LayoutParams displayParams= (FrameLayout.LayoutParams) display.getLayoutParams();
        // Half the screen width with a quarter-width left margin centres the display horizontally,
        // e.g. a 1080 px screen gives width 540 and margin 270.
        displayParams.width=ScreenSizeUtils.getScreenSize()[0]/2;
        displayParams.height=ScreenSizeUtils.getScreenSize()[1]/2;
        displayParams.leftMargin=ScreenSizeUtils.getScreenSize()[0]/4;
        display.setLayoutParams(displayParams);

        FrameLayout.LayoutParams params= (FrameLayout.LayoutParams) autoFrame.getLayoutParams();
        // Height is 20% of the screen height minus the marker bitmap's height, and setAvgHeight
        // receives that same height with 10.
        params.height=ScreenSizeUtils.getScreenSize()[1]*2/10-bitmap.getHeight();
        params.width=ScreenSizeUtils.getScreenSize()[0]/2;
        params.leftMargin=ScreenSizeUtils.getScreenSize()[0]/4;
        autoFrame.setLayoutParams(params);
        autoFrame.setAvgHeight(10,ScreenSizeUtils.getScreenSize()[1]*2/10-bitmap.getHeight());


        FrameLayout.LayoutParams recyclerParams= (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        // Height follows the screen width at a 1650:1200 ratio, e.g. 1080 px wide gives 1080 *
        // 1650 / 1200 = 1485 px.
        recyclerParams.height=ScreenSizeUtils.getScreenSize()[0]*1650/1200;
        recyclerView.setLayoutParams(recyclerParams);

        SharedPreferencesUtils.saveBooleanData(getActivity(),Constant.AUTO,true);

        //权限提示中的按钮
        start.setOnClickListener(this);

    }



    /**
     * Acts only when RECORD_AUDIO is not granted on API 23 or later. The first time, it asks the
     * host through lisenter, which must already be set by setLisenter. Once PERMISSION_REFUSE is
     * stored true, it shows the settings popup instead.
     */
    public void initPermission(){
        if(!getRecord()){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if(!SharedPreferencesUtils.getBooleanData(getActivity(),Constant.PERMISSION_REFUSE,false)){
                    lisenter.initPermission();
                }else{
                    initPermissionPop();
                    popupWindowPermission.showAtLocation(permission_all, Gravity.CENTER, 0, 0);
                }
            }
        }
    }


    public  boolean getRecord(){

        return CheckAudioPermission.checkPermission(getActivity(),Manifest.permission.RECORD_AUDIO);
    }


    /**
     * Exceptions from the focus request are printed and ignored so that view setup continues.
     */
    private void stopOther(){
        AudioManager audioManager= (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        if(audioManager!=null){
            try {
                audioManager.requestAudioFocus(null,AudioManager.STREAM_MUSIC,AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    @Override
    public void onResume() {
        super.onResume();

        // initRecord runs before initTop, and both re-check the permission, so a grant made in
        // settings takes effect on return.
        initRecord();

        initTop();
    }

    private void initTop() {
        if(!CheckAudioPermission.checkPermission(getActivity(),Manifest.permission.RECORD_AUDIO)){
            permission_all.setVisibility(View.VISIBLE);
        }else{

            permission_all.setVisibility(View.GONE);
        }
    }

    /**
     * Starts detection only when checkStart passes and the current task is cancelled; a task not
     * marked cancelled is left as it is.
     */
    public void initRecord(){
        isRecordSR=checkStart();

        SystemUtil.print("##############isRecordSR:"+isRecordSR);
        if(!isRecordSR){
            pitchListener.cancel(true);
        }else {
            if(pitchListener.isCancelled()){
                pitchListener=new PitchListener();
                if(isRecordSR){
                    pitchListener.execute();
                }
            }
        }
    }



    /**
     * Requires both the isTune preference (default true) and recording permission.
     */
    private boolean checkStart() {
        boolean isTuner=SharedPreferencesUtils.getBooleanData(getActivity(), Constant.isTune,true);
        boolean isRecord= CheckAudioPermission.checkRecordPermission(getActivity());

        return isTuner&&isRecord;
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cancelling the task stops the dispatcher, and removing message 0 ends the 10 ms redraw
        // loop.
        pitchListener.cancel(true);
        mHandler.removeMessages(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unbinding nulls every bound view field, so nothing may touch them after this.
        unbinder.unbind();
        if(mSoundPool!=null){
            mSoundPool.release();
        }
        // Gives back the focus that stopOther took in initView, so other players resume.
        ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(null);
    }

    public void setMember(boolean isPlay) {

        // While paused (isPlay false), updatePitchDifference ignores readings and zzDown is shown.
        if(isPlay){
            isStop=false;
            zzDown.setVisibility(View.INVISIBLE);
        }else {
            isStop=true;
            zzDown.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void updateName(String name) {

        updateNoteName(name);

    }

    /**
     * TuneYinUtils.getYin must return at least five labels. Indices 0, 1, 3 and 4 fill the two
     * labels on each side, and index 2 is not shown.
     */
    private void updateNoteName(String name){

        SystemUtil.print("###################name:"+name);

        String[] axTxt = TuneYinUtils.getYin(name);
        left1.setText(axTxt[0]);
        left2.setText(axTxt[1]);
        right1.setText(axTxt[3]);
        right2.setText(axTxt[4]);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fragment_tuner_permission_start:
                initPermission();
                break;
            case R.id.pop_permission_cancle:
                if(popupWindowPermission!=null)
                    popupWindowPermission.dismiss();
                break;
            case R.id.pop_permission_confirm:
                if(popupWindowPermission!=null)
                    popupWindowPermission.dismiss();
                SettingUtil.GoToSetting(getActivity());
                break;
        }
    }


    /**
     * Holds the map last passed to updateMap.
     */
    private HashMap<Float,String> map=new HashMap<>();
    /**
     * Message 0 drives a self-repeating loop. Each delivery redraws the marker at the stored
     * position and queues the next one 10 ms later, until removeMessages(0) in updatePosition or
     * onPause breaks the chain.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                //圆点与图片左方距离
                autoFrame.addImageView(xPos,yPos,type);
                mHandler.sendEmptyMessageDelayed(0,10);
            }
        }
    };



    @Override
    public void updatePosition(int xPos, int yPos, int type, String tag, PitchDifference pitchDifference) {
        // Any pending redraw is dropped first, so for type 2 the loop stays stopped and the marker
        // is not redrawn.
        mHandler.removeMessages(0);

        if(type!=2){

            this.yPos=yPos;
            // Shifts x left by half the count_text_offset dimension, e.g. x 300 with a 40 px
            // dimension stores 280.
            this.xPos=(int) (xPos-(getResources().getDimension(R.dimen.count_text_offset)/2));
            this.type=type;
            //圆点与图片左方距离
            autoFrame.addImageView(this.xPos,this.yPos,type);
            mHandler.sendEmptyMessageDelayed(0,10);

        }

    }

    @Override
    public void updateMap(HashMap<Float, String> map) {
        this.map=map;
    }

    /**
     * Background microphone pitch detection. Its handler runs on the doInBackground thread, and
     * results reach the UI thread only through publishProgress.
     */
    private class PitchListener extends AsyncTask<Void,PitchDifference,Void> {
        private AudioDispatcher audioDispatcher;

        @Override
        protected Void doInBackground(Void... voids) {

            // Called once per analysed buffer; a cancelled task stops the dispatcher from inside
            // its own callback, which ends run().
            PitchDetectionHandler handler=(res, e)->{
                if(isCancelled()){

                    stopAudioDispatcher();
                    return;
                }
                if(!IS_RECORDING){

                    IS_RECORDING=true;
                    // An empty array reaches updatePitchDifference as null, marking that recording
                    // has started with no reading yet.
                    publishProgress(new PitchDifference[0]);
                }

                float pitchVal = res.getPitch();
                // TarsosDSP reports -1 when it finds no pitch, so unvoiced buffers are skipped and
                // do not count toward the batch.
                if (pitchVal != -1) {
                    PitchDifference difference = PitchComparator.retrieveNote(pitchVal);
                    pitchDifferences.add(difference);
                    // Each batch of 15 voiced readings is averaged by Sampler into one published
                    // value, and the list then starts empty again.
                    if (pitchDifferences.size() >= MIN_ITEMS_COUNT) {
                        publishProgress(new PitchDifference[]{Sampler.calculateAverageDifference(pitchDifferences)});
                        pitchDifferences.clear();
                    }
                }
            };

            if(isRecordSR){
                //处理过程放在后台
                PitchProcessor processor=new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN,SAMPLE_RATE,BUFFER_SIZE,handler);

                audioDispatcher=AudioDispatcherFactory.fromDefaultMicrophone(SAMPLE_RATE,BUFFER_SIZE,OVERLAP);

                audioDispatcher.addAudioProcessor(processor);

                // run() blocks this background thread until the dispatcher stops.
                audioDispatcher.run();
            }
            return null;
        }

        @Override
        protected void onCancelled(Void e) {
            stopAudioDispatcher();
        }

        @Override
        protected void onProgressUpdate(PitchDifference... values) {

            // A reading queued before cancel can arrive after onDestroyView has unbound the views.
            if (values != null && !isCancelled()) {
                if (values.length > 0) {
                    updatePitchDifference(values[0]);
                } else {
                    updatePitchDifference(null);
                }
            }

        }

        /**
         * Resets IS_RECORDING only when it actually stops a live dispatcher, so the next run
         * publishes its start marker again; a null or already stopped dispatcher is left
         * untouched.
         */
        private void stopAudioDispatcher() {
            if (audioDispatcher != null) {
                if (!audioDispatcher.isStopped()) {
                    audioDispatcher.stop();
                    IS_RECORDING = false;
                }
            }
        }
    }

    /**
     * A null value (the start marker) still goes through initAuto and on to the display, which
     * receives this fragment as its TunerLisenter.
     */
    public void updatePitchDifference(PitchDifference values) {

        if(isStop)
            return;

        if(values!=null){

            if(NoteUtil.isContains(values)){
                Constant.AUTOTXT.equals("G3");
            }
            if(values.closest.getOctave()>5){
                Constant.AUTOTXT.equals("G3");
            }
        }

        initAuto(values);

        //处理自动升降音内容
        display.setPitchDifference(values,this);
        display.invalidate();
    }

    /**
     * Reads the reference pitch from preferences on each non-null reading. Exceptions from the
     * note lookups inside the try are printed and swallowed, so a malformed reading does not abort
     * the display update.
     */
    public void initAuto(PitchDifference values) {

        if(values!=null){

            //获取frequency
            NoteFrequencyCalculator calculator=new NoteFrequencyCalculator(getReferencePitch());
            float frequency=calculator.getFrequency(values.closest);
            DecimalFormat decimalFormat=new DecimalFormat("#.0");

        }
        try {
            //检测 D3,A2,E2,G3,B3,E4 几个标准音
            if(isAuto && values!=null
                    && (!values.closest.getName().getScientific().equalsIgnoreCase("D")
                    || values.closest.getOctave()!=3 || values.closest.getSign().equalsIgnoreCase("#"))
                    && (!values.closest.getName().getScientific().equalsIgnoreCase("A")
                    || values.closest.getOctave()!=2 || values.closest.getSign().equalsIgnoreCase("#"))
                    && (!values.closest.getName().getScientific().equalsIgnoreCase("E")
                    || values.closest.getOctave()!=2 || values.closest.getSign().equalsIgnoreCase("#"))
                    && (!values.closest.getName().getScientific().equalsIgnoreCase("G")
                    || values.closest.getOctave()!=3 || values.closest.getSign().equalsIgnoreCase("#"))
                    && (!values.closest.getName().getScientific().equalsIgnoreCase("B")
                    || values.closest.getOctave()!=3 || values.closest.getSign().equalsIgnoreCase("#"))
                    && values.closest.getName().getScientific().equalsIgnoreCase("E")
                    && values.closest.getOctave()==4){
                values.closest.getSign().equalsIgnoreCase("#");
            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Reverse lookup that returns every key whose value equals value, in keySet iteration order,
     * or an empty list if none match. Each stored value must be non-null, because equals is called
     * on it.
     */
    public List<Object> getKey(Map map, Object value){
        List<Object> keyList=new ArrayList<>();
        for(Object o:map.keySet()){
            if(map.get(o).equals(value)){

                keyList.add(o);

            }
        }
        return keyList;
    }

}
