/*
 * Shows a plant recognition result in one of two modes. With type 2 it loads a stored FlowsDB
 * record by id and fills the views from it. Otherwise it displays the picked image and posts it,
 * base64-encoded, to Baidu's plant classification endpoint on a worker thread. The top result is
 * kept in data, and mHandler then formats it on the main thread and saves a new history record.
 * ClickBaiKe reads data to open BaiKeActivity, and ClickShareAction screenshots the window and
 * shares it as a JPEG.
 */
package com.ralrebex.flow;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.ralrebex.tools.AdmobTools;
import com.ralrebex.tools.AdmobToolsInterFace;
import com.ralrebex.tools.AuthService;
import com.ralrebex.tools.Base64Util;
import com.ralrebex.tools.FileUtil;
import com.ralrebex.tools.FlowsDB;
import com.ralrebex.tools.HttpUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.x;

public class FlowsActivity extends BaseActivity {

    private ImageView flowsIcon;
    private TextView flowName,flowScore,flowJieSao;
    private KProgressHUD hud;
    /**
     * Holds the top API result, or for a history record an object with only "name". It stays null
     * until one of these paths sets it.
     */
    private JSONObject data;
    /**
     * Set only in recognition mode. mHandler reads this file again to store its bytes.
     */
    private String imagePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flows);
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("识别中...");

        flowsIcon = findViewById(R.id.flows_icon);
        flowName = findViewById(R.id.flows_name);
        flowScore = findViewById(R.id.flows_score);
        flowJieSao = findViewById(R.id.flows_jiesao);

        // Defaults to 0. MainActivity passes 1 and HistoryActivity passes 2.
        int type = getIntent().getIntExtra("type",0);
        if (type == 2){
            bindHistoryData();
        }else{
            imagePath = getIntent().getStringExtra("path");
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            flowsIcon.setImageBitmap(bitmap);
            hud.show();
            // The network request runs off the main thread, and view updates come back through
            // mHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadFlowsDetail();
                }
            }).start();
        }
    }


    public void bindHistoryData(){
        try {
            DbManager db = x.getDb(AdmobTools.daoConfig);
            // With the -1 default nothing is bound and data stays null, so ClickBaiKe then does
            // nothing.
            int id = getIntent().getIntExtra("id",-1);
            if (id >= 0){
                FlowsDB model = db.findById(FlowsDB.class,id);
                flowName.setText("植物名称:"+model.getName());
                flowScore.setText("可信度:"+model.getScore());
                flowJieSao.setText("植物介绍:"+model.getJieswao());
                data = new JSONObject();
                Bitmap bitmap = BitmapFactory.decodeByteArray(model.getData(), 0, model.getData().length);
                flowsIcon.setImageBitmap(bitmap);
                // Only "name" is set, holding the stored Baike URL or the plant name. Because
                // there is no "baike_info", ClickBaiKe passes this value through unchanged.
                data.put("name",model.getBaike());
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }



    public void ClickShareAction(View v){
        Bitmap bitmap = screenShot();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);//分享类型图片
        intent.setType("image/*");
        // The fixed name "img" means each share overwrites the same file.
        Uri uri = saveBitmap(bitmap,"img");
        if (uri == null){
            Toast.makeText(this,"图片保存失败,无法分享",Toast.LENGTH_LONG).show();
            return;
        }
        intent.putExtra(Intent.EXTRA_STREAM,uri);
        startActivity(Intent.createChooser(intent,"快来看看这个植物是不是正确的?"));//选择分享的方式并启动
    }

    /**
     * Writes the bitmap to "renji/<bitName>.jpg" under external storage as a JPEG at quality 90,
     * creating the directory on first use. Returns a file Uri, or null when opening or writing the
     * file throws.
     */
    private static Uri saveBitmap(Bitmap bitmap, String bitName){
        try {
            String fileName = Environment.getExternalStorageDirectory().getAbsolutePath()+"/renji/"+bitName + ".jpg" ;
            File file = new File(fileName);

            if(!file.exists()){
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.flush();
            fos.close();
            return Uri.fromFile(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null ;
    }

    public void ClickBaiKe(View v){
        // No result yet, or recognition failed or found no match.
        if (data == null){
            return;
        }
        // If showInsterstitialAd returns false, the else-branch below navigates at once; otherwise
        // navigation waits for onClose. The two blocks must stay identical.
        if(!AdmobTools.shareInstance(FlowsActivity.this).showInsterstitialAd(new AdmobToolsInterFace() {
            @Override
            public void onClose() {
                String key = data.optString("name");
                // A "baike_info" entry means the API returned a Baike link, which is preferred
                // over the plain name.
                JSONObject baike = data.optJSONObject("baike_info");
                if (baike != null){
                    key = baike.optString("baike_url");
                }
                Intent intent = new Intent(FlowsActivity.this, BaiKeActivity.class);
                intent.putExtra("name",key);
                startActivity(intent);
            }
        })){
            String key = data.optString("name");
            JSONObject baike = data.optJSONObject("baike_info");
            if (baike != null){
                key = baike.optString("baike_url");
            }
            Intent intent = new Intent(FlowsActivity.this, BaiKeActivity.class);
            intent.putExtra("name",key);
            startActivity(intent);
        }
    }


    /**
     * Runs on the worker thread. The access token comes from AuthService, and only the first entry
     * of the "result" array is kept. With an empty array, data is left unchanged and message 0 is
     * still sent.
     */
    public void loadFlowsDetail(){
        try {
            byte[] imgData = FileUtil.readFileByBytes(imagePath);
            String imgStr = Base64Util.encode(imgData);
            String params = "image=" + URLEncoder.encode(imgStr, "UTF-8");
            String accessToken = AuthService.getToken(FlowsActivity.this);
            String requestUrl = "https://aip.baidubce.com/rest/2.0/image-classify/v1/plant";
            String result = HttpUtil.post(requestUrl, accessToken, params);
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("result");
            if (array.length() > 0){
                data = array.getJSONObject(0);
            }
            // Message 0 signals a parsed response and message 1 signals any exception. Both
            // dismiss the HUD in mHandler.
            mHandler.sendEmptyMessage(0);
        }catch (Exception ex){
            ex.printStackTrace();
            mHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Stores the image both as a base64 string and as raw bytes. The history screens decode the
     * raw bytes.
     */
    public void SaveDB(String name,String score,String baike,String jiesao,String imgStr,byte[] data){
        try {
            DbManager db = x.getDb(AdmobTools.daoConfig);
            FlowsDB flowsDB = new FlowsDB();
            flowsDB.setName(name);
            flowsDB.setBaike(baike);
            flowsDB.setJieswao(jiesao);
            flowsDB.setScore(score);
            flowsDB.setImageData(imgStr);
            flowsDB.setData(data);
            db.save(flowsDB);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                hud.dismiss();
                try {
                    String name = data.getString("name");
                    flowName.setText("植物名称:"+name);
                    double score = data.getDouble("score");
                    BigDecimal decimal = new BigDecimal(score);
                    // Rounds to two decimals and scales, e.g. 0.876 becomes 88.0 and is shown as a
                    // percentage.
                    score = decimal.setScale(2,BigDecimal.ROUND_HALF_UP).movePointRight(2).doubleValue();
                    flowScore.setText("可信度:"+score+"%");

                    // Without "baike_info", the description shows a placeholder and the plant name
                    // is stored in the baike field. Later, history mode sends that name to
                    // BaiKeActivity, which builds a Baike item URL from it.
                    JSONObject baike = data.optJSONObject("baike_info");
                    if (baike != null){
                        String jiesao = baike.getString("description");
                        flowJieSao.setText("植物介绍:"+jiesao);

                        String Our_Score = score+"%";
                        // Reads the image file again instead of reusing the bytes read in
                        // loadFlowsDetail.
                        byte[] imageData = FileUtil.readFileByBytes(imagePath);
                        String imgStr = Base64Util.encode(imageData);
                        String baikeUrl = baike.getString("baike_url");
                        SaveDB(name,Our_Score,baikeUrl,jiesao,imgStr,imageData);
                    }else{
                        flowJieSao.setText("植物介绍:"+"暂无");

                        String Our_Score = score+"%";
                        byte[] imageData = FileUtil.readFileByBytes(imagePath);
                        String imgStr = Base64Util.encode(imageData);
                        SaveDB(name,Our_Score,name,"暂无",imgStr,imageData);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                hud.dismiss();
            }
        }
    };

    /**
     * Captures the window's decor view through its drawing cache and returns null when no cache
     * could be built.
     */
    public Bitmap screenShot()
    {
        View view = this.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bmp = view.getDrawingCache();
        if (null == bmp) {
            return null;
        }
        bmp.setHasAlpha(false);
        bmp.prepareToDraw();
        return bmp;
    }
}
