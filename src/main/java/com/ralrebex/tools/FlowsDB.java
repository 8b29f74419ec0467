/*
 * Maps rows of the xUtils table flows, which the app's history writes through DbManager.save and
 * the tests read back with findAll, all through AdmobTools.daoConfig.
 */
package com.ralrebex.tools;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * One recognition in the history: the result's name, score text, encyclopedia value and
 * introduction, with the photo both as Base64 and as bytes.
 */
@Table(name = "flows")
public class FlowsDB {

    /**
     * id is the key and has no setter; ScreensTest saves two rows without it and reads two back,
     * so the database fills it in on save.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "name")
    private String name;
    /**
     * score is text, not a number: ScreensTest stores 88.0% and expects it shown as is after its
     * label.
     */
    @Column(name = "score")
    private String score;
    @Column(name = "baike")
    private String baike;
    @Column(name = "jieswao")
    private String jieswao;
    @Column(name = "imageData")
    private String imageData;
    /**
     * Kept as a byte array column; RecognitionTest expects it non-empty after a recognition, and
     * ScreensTest stores three bytes that are no image.
     */
    @Column(name = "data")
    private byte[] data;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getBaike() {
        return baike;
    }

    public void setBaike(String baike) {
        this.baike = baike;
    }

    public String getJieswao() {
        return jieswao;
    }

    public void setJieswao(String jieswao) {
        this.jieswao = jieswao;
    }

    public void setImageData(String imageData) {
        this.imageData = imageData;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
