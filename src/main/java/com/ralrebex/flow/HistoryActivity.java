/*
 * Lists every stored FlowsDB record. Tapping a row opens FlowsActivity in history mode (type 2)
 * with that record's id, after an interstitial when one is shown. The list field is the same
 * instance the adapter reads. loadData appends the database rows to it and calls
 * notifyDataSetChanged.
 */
package com.ralrebex.flow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ralrebex.tools.AdmobTools;
import com.ralrebex.tools.AdmobToolsInterFace;
import com.ralrebex.tools.FlowsDB;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.x;

public class HistoryActivity extends BaseActivity {

    private ListView listview;
    private HistoryListViewAdapter adapter;

    /**
     * This exact list is handed to the adapter, so it must be changed in place and not replaced.
     */
    private List<FlowsDB> list = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        listview = findViewById(R.id.history_listview);
        adapter = new HistoryListViewAdapter(this,list);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row position indexes this list directly, because the adapter reports
                // positions as item ids.
                FlowsDB model = list.get(position);
                // If no ad is shown, the else-branch starts FlowsActivity at once; otherwise
                // onClose does it.
                if(!AdmobTools.shareInstance(HistoryActivity.this).showInsterstitialAd(new AdmobToolsInterFace() {
                    @Override
                    public void onClose() {
                        Intent intent = new Intent(HistoryActivity.this,FlowsActivity.class);
                        intent.putExtra("id",model.getId());
                        intent.putExtra("type",2);
                        startActivity(intent);
                    }
                })){
                    Intent intent = new Intent(HistoryActivity.this,FlowsActivity.class);
                    intent.putExtra("id",model.getId());
                    intent.putExtra("type",2);
                    startActivity(intent);
                }

            }

        });
        // Runs after setAdapter, so the notifyDataSetChanged in loadData refreshes the attached
        // ListView.
        loadData();

    }

    public void loadData(){
        try {
            DbManager db= x.getDb(AdmobTools.daoConfig);
            List<FlowsDB> modelList = db.findAll(FlowsDB.class);
            // A null result is treated as no rows, so the empty-history toast still appears.
            if (modelList == null)
                modelList = new ArrayList<>();
            for (int i = 0; i < modelList.size(); i++) {
                list.add(modelList.get(i));
            }
            adapter.notifyDataSetChanged();
            if (list.size() <= 0){
                Toast.makeText(HistoryActivity.this,"您还未识别植物",Toast.LENGTH_LONG).show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
