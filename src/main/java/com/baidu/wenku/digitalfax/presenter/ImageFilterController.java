/*
 * Builds Android colour-matrix filters for an image view: a fixed set of preset matrices offered
 * as a list, direct application of a chosen matrix, and a combined contrast, hue, saturation and
 * lightness adjustment. Both apply methods reuse the shared ColorMatrix fields and store the
 * resulting filter for getColorFilter. applyFilter only drives the view's animation and bitmap
 * refresh.
 */
package com.baidu.wenku.digitalfax.presenter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.baidu.wenku.digitalfax.model.FaxModel;
import com.baidu.wenku.digitalfax.model.bean.FilterMatrixBean;
import com.baidu.wenku.digitalfax.view.ObjectDetectView;

import java.util.ArrayList;
import java.util.List;

public class ImageFilterController {

    public FaxModel model;
    public ColorMatrixColorFilter colorFilter;              // color filters
    public ColorMatrix saturationMatrix;                    // Saturation matrix
    public ColorMatrix rotateMatrix;                        // Hue rotation matrix
    public ColorMatrix scaleMatrix;                         // Brightness matrix
    public ColorMatrix combinedMatrix;                      // Combined matrix
    public ObjectDetectView extractionView;                 // View that is animated and refreshed
    public List<FilterMatrixBean> filterList;               // Filter collection
    public float[] grayMatrix;                              // filter-grey
    public float[] identityMatrix;                          // filter-identityMatrix
    public float[] sepiaMatrix;                             // filter-brownish
    public float[] luminanceMatrix;
    public float[] brightenMatrix;
    public float[] contrastMatrix;
    public float[] averageMatrix;
    public float[] tintMatrix;

    /**
     * Each preset is a row-major 4x5 matrix: row k gives output R, G, B or A as weights on input
     * R, G, B, A plus an offset on the 0–255 scale, with results clamped to that range.
     */
    public ImageFilterController(ObjectDetectView objectDetectImageView) {
        filterList = new ArrayList<>();
        identityMatrix = new float[]{
                1.0f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        grayMatrix = new float[]{
                0.2225f, 0.7169f, 0.0606f, 0.0f, 0.0f,
                0.2225f, 0.7169f, 0.0606f, 0.0f, 0.0f,
                0.2225f, 0.7169f, 0.0606f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        luminanceMatrix = new float[]{  //grayscale matrix
                0.3300f, 0.5900f, 0.1100f, 0.0f, 0.0f,
                0.3300f, 0.5900f, 0.1100f, 0.0f, 0.0f,
                0.3300f, 0.5900f, 0.1100f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        sepiaMatrix = new float[]{
                0.3930f, 0.7690f, 0.1890f, 0.0f, 0.0f,
                0.3490f, 0.6860f, 0.1680f, 0.0f, 0.0f,
                0.2720f, 0.5340f, 0.1310f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f};
        // Every colour channel becomes 1.5 times R+G+B minus 1, so (40,40,40) gives 179, and any
        // pixel with R+G+B of 171 or more turns white.
        contrastMatrix = new float[]{  //to stronger contrast matrix
                1.5f, 1.5f, 1.5f, 0, -1f,
                1.5f, 1.5f, 1.5f, 0, -1f,
                1.5f, 1.5f, 1.5f, 0, -1f,
                0f, 0f, 0f, 1f, 0f};
        // This preset also scales alpha; a red of 200 becomes 240, while 220 would give 264 and
        // clamps to 255.
        brightenMatrix = new float[]{   //brighter matrix
                1.2f, 0.0f, 0.0f, 0.0f, 0.0f,
                0.0f, 1.2f, 0.0f, 0.0f, 0.0f,
                0.0f, 0.0f, 1.2f, 0.0f, 0.0f,
                0.0f, 0.0f, 0.0f, 1.2f, 0.0f};
        tintMatrix = new float[]{
                1.438f, -0.122f, -0.016f, 0, -0.03f,
                -0.062f, 1.378f, -0.016f, 0, 0.05f,
                -0.062f, -0.122f, 1.438f, 0, -0.02f,
                0f, 0f, 0f, 1f, 0f};
        // Channels take different shares of the same R+G+B sum: (90,60,30), sum 180, becomes
        // (90,60,45).
        averageMatrix = new float[]{
                0.5f, 0.5f, 0.5f, 0f, 0f,
                0.33333334f, 0.33333334f, 0.33333334f, 0f, 0f,
                0.25f, 0.25f, 0.25f, 0f, 0f,
                0f, 0f, 0f, 1f, 0f};

        this.extractionView = objectDetectImageView;
        this.model = new FaxModel();
        rotateMatrix = new ColorMatrix();
        saturationMatrix = new ColorMatrix();
        scaleMatrix = new ColorMatrix();
        combinedMatrix = new ColorMatrix();
    }

    /**
     * Get Color Filter List
     */
    public List<FilterMatrixBean> getFilterList() {
        // The same list instance is cleared and refilled on each call, so an earlier result
        // changes too; the order fixes each preset's index.
        filterList.clear();
        filterList.add(new FilterMatrixBean(grayMatrix, ""));
        filterList.add(new FilterMatrixBean(identityMatrix, ""));
        filterList.add(new FilterMatrixBean(luminanceMatrix, ""));
        filterList.add(new FilterMatrixBean(sepiaMatrix, ""));
        filterList.add(new FilterMatrixBean(contrastMatrix, ""));
        filterList.add(new FilterMatrixBean(brightenMatrix, ""));
        filterList.add(new FilterMatrixBean(tintMatrix, ""));
        filterList.add(new FilterMatrixBean(averageMatrix, ""));

        return filterList;
    }

    /**
     * Starts the view animation and refreshes its bitmap
     */
    public void applyFilter(String filter) {
        // Both calls are skipped when no view was given; refreshBitmap receives null here.
        if (extractionView != null) {
            extractionView.startAnim();
        }
        if (extractionView != null) {
            extractionView.refreshBitmap(null);
        }
    }

    /**
     * matrix needs the 20 entries ColorMatrix.set reads; the new filter is kept for
     * getColorFilter.
     */
    public void applyColorMatrix(float[] matrix, ImageView imageView) {
        if (imageView == null)
            return;

        combinedMatrix.reset();
        combinedMatrix.set(matrix);
        colorFilter = new ColorMatrixColorFilter(combinedMatrix);
        imageView.setColorFilter(colorFilter);
    }

    /**
     * contrastDegree and saturationDegree of 1 leave colours unchanged; lightness scales R, G and
     * B but not alpha.
     */
    public void applyAdjustments(float hueDegree, float saturationDegree, float lightnessDegree,
                                 float contrastDegree, ImageView imageView) {
        if (imageView == null)
            return;

        rotateMatrix.reset();
        saturationMatrix.reset();
        scaleMatrix.reset();
        combinedMatrix.reset();

        float scale = contrastDegree;
        // The offset keeps mid-grey fixed: scale 1.5 gives (-0.75+0.5)*255 = -63.75, so 127.5 maps
        // to 191.25-63.75 = 127.5; scale 1 gives offset 0.
        float translate = (-.5f * scale + .5f) * 255.f;
        float[] mat = new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0};
        combinedMatrix.set(mat);

        rotateMatrix.setRotate(0, hueDegree);
        rotateMatrix.setRotate(1, hueDegree);
        rotateMatrix.setRotate(2, hueDegree);

        saturationMatrix.setSaturation(saturationDegree);

        scaleMatrix.setScale(lightnessDegree, lightnessDegree, lightnessDegree, 1);

        // postConcat applies its argument after the current matrix, so pixels get contrast first,
        // then hue, saturation and lightness; reordering can change the result.
        combinedMatrix.postConcat(rotateMatrix);
        combinedMatrix.postConcat(saturationMatrix);
        combinedMatrix.postConcat(scaleMatrix);

        colorFilter = new ColorMatrixColorFilter(
                combinedMatrix);
        imageView.setColorFilter(colorFilter);
    }

    /**
     * Returns the filter from the latest apply call, or null if neither has run with a non-null
     * view.
     */
    public ColorMatrixColorFilter getColorFilter() {
        return colorFilter;
    }
}
