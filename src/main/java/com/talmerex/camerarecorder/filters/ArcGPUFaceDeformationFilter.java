/*
 * Configures a GPU filter that warps the sampling coordinates of a camera frame so the eye areas
 * and lower face contour are reshaped before the colour is read. Callers set scales with
 * setEyeScale and setFaceScale, then feed landmark points each frame to updateFaceContour. That
 * method turns the points into circle centres, radii and per-pair shift sizes and uploads them as
 * shader uniforms. The scale setters must run first, because updateFaceContour reads the on/off
 * flags they set. Four fragment shader variants share the same warp code and differ only in how
 * they sample and convert the source texture.
 */
package com.talmerex.camerarecorder.filters;

import android.opengl.GLES20;
import android.util.Log;

import com.talmerex.arcrender.filters.ArcGPUBaseFilter;

/**
 * Uniform locations are looked up once in the constructor and reused by every setter; the other
 * fields keep the last values computed on the Java side.
 */
public class ArcGPUFaceDeformationFilter extends ArcGPUBaseFilter {
	private static final String TAG = "FaceDeformationFilter";

	// eye deformation uniforms
	int iEyeScaleHandle = -1;
	/**
	 * Shared by both warp functions in the shader; it is uploaded only through setAspectRatio, so
	 * the field default of 9/16 is not sent unless that method is called.
	 */
	int iAspectRationHandle = -1;
	/**
	 * Bound to the shader uniform "radius", which is the eye circle radius; it is recomputed from
	 * landmarks in updateFaceContour.
	 */
	int iEyeRadiusHandle = -1;
	int iLeftEyeHandle = -1;
	int iRightEyeHandle = -1;

	// face deformation uniforms
	int iFaceRadiusHandle = -1;
	int iLeftContourHandle = -1;
	int iRightContourHandle = -1;
	/**
	 * One shift length per contour pair, applied by warpPositionToUse2 in both directions across
	 * the face.
	 */
	int iDeltaArrayHandle = -1;
	/**
	 * Receives faceContourSize, although the shader loops a fixed three times.
	 */
	int iArraySizeHandle = -1;

	// if deformation
	int iNeedFaceDeformHandle = -1;
	int iNeedEyeDeformHandle = -1;

	// scale
	float eyeScale = 0;
	/**
	 * Stored only so that updateFaceContour can scale deltaArray, so a new face scale takes effect
	 * on the next contour update rather than immediately.
	 */
	float faceScale = 0;

	/**
	 * Replaced by the larger measured eye radius once eye deformation is on and landmarks arrive.
	 */
	float eyeRadius = 0.08f;
	/**
	 * Replaced by half the span between the last and first contour points.
	 */
	float faceRadius = 0.01f;
	float aspectr = 0.5625f;// 9/16
	/**
	 * Each eye centre is an (x, y) pair taken from the first point of that eye's landmark array.
	 */
	float[] leftEyeCenterPos = new float[2];
	float[] rightEyeCenterPos = new float[2];

	/**
	 * Sets the array sizes below: 6 floats per contour side and 3 deltas. The shaders hard-code a
	 * loop of 3, so changing this value also means changing that loop.
	 */
	final int faceContourSize = 3;
	/**
	 * Interleaved x, y pairs; left entries come from the end of allPoints and right entries from
	 * its start.
	 */
	float[] leftFaceContour = new float[faceContourSize * 2];
	float[] rightFaceContour = new float[faceContourSize * 2];
	float[] deltaArray = new float[faceContourSize];

	/**
	 * Java-side copies of the shader flags; they decide whether updateFaceContour computes and
	 * uploads anything.
	 */
	int needFaceDeformation = 0;
	int needEyeDeformation =  0;

	/**
	 * Needs mProgramHandle to be built by the superclass with the given shader sources before the
	 * lookups run. Any uniform name the fragment shader does not declare gets location -1 from GL.
	 */
	public ArcGPUFaceDeformationFilter(ProgramTextureType type,String vertex_shader_resource, String fragment_shader_resource) {
		super(type,vertex_shader_resource, fragment_shader_resource);

		iEyeScaleHandle = GLES20.glGetUniformLocation(mProgramHandle, "eyeScaleRatio");
		iAspectRationHandle = GLES20.glGetUniformLocation(mProgramHandle, "aspectRatio");
		iEyeRadiusHandle = GLES20.glGetUniformLocation(mProgramHandle, "radius");
		iLeftEyeHandle = GLES20.glGetUniformLocation(mProgramHandle, "leftEyePos");
		iRightEyeHandle = GLES20.glGetUniformLocation(mProgramHandle, "rightEyePos");

		// face deformation uniforms
		iFaceRadiusHandle = GLES20.glGetUniformLocation(mProgramHandle, "radius2");
		iLeftContourHandle = GLES20.glGetUniformLocation(mProgramHandle, "leftContour");
		iRightContourHandle = GLES20.glGetUniformLocation(mProgramHandle, "rightContour");
		iDeltaArrayHandle = GLES20.glGetUniformLocation(mProgramHandle, "deltaArray");
		iArraySizeHandle = GLES20.glGetUniformLocation(mProgramHandle, "arraySize");

		// if deformation
		iNeedFaceDeformHandle = GLES20.glGetUniformLocation(mProgramHandle, "needFaceDeformation");
		iNeedEyeDeformHandle = GLES20.glGetUniformLocation(mProgramHandle, "needEyeDeformation");

		// Set only after every uniform location has been queried.
		mbIsInitialized = true;
	}

	/**
	 * The passthrough fragment shader here declares none of the deformation uniforms, so every
	 * location looked up by the other constructor is -1 when this one is used.
	 */
	public ArcGPUFaceDeformationFilter(ProgramTextureType type) {
		this(type,
				"uniform mat4 uMVPMatrix;\n" +
				"attribute vec4 aPosition;\n" +
				"attribute vec4 aTextureCoord;\n" +
				"varying vec2 vTextureCoord;\n" +
				"void main() {\n" +
				"    gl_Position = uMVPMatrix * aPosition;\n" +
				"    vTextureCoord = (aTextureCoord).xy;\n" +
				"}\n",

				"precision mediump float;\n" +
				"varying vec2 vTextureCoord;\n" +
				"uniform sampler2D sTexture;\n" +
				"void main() {\n" +
				"    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
				"}\n");
	}

	/**
	 * Plain Euclidean distance in the caller's coordinates, with no aspect correction; the shader
	 * compares distances after scaling y, so radii measured here are used as-is in that scaled
	 * space.
	 */
	private float distance(float x1, float y1, float x2, float y2) {
		float deltaX = x1 - x2;
		float deltaY = y1 - y2;
		return (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
	}

	/**
	 * Updates both the field and the uniform; it affects the eye and face warps alike.
	 */
	public void setAspectRatio(float aspectRatio) {
		aspectr = aspectRatio;
		setFloat(iAspectRationHandle, aspectr);
	}

	/**
	 * Any non-zero scale turns the eye warp on; only exact 0 (or -0) turns it off.
	 */
	public void setEyeScale(float scale) {
		Log.d(TAG,"setEyeScale in ");
		eyeScale = scale;
		if(eyeScale==0){
			needEyeDeformation = 0;
		}else{
			needEyeDeformation = 1;
		}
		
		// The flag is uploaded on every call, so setting 0 disables the shader branch even though
		// the old eyeScaleRatio uniform stays in place.
		setInteger(iNeedEyeDeformHandle, needEyeDeformation);
		// When disabled, the scale uniform is left at its previous value; the shader never reads
		// it while the flag is 0.
		if(needEyeDeformation==1){
			setFloat(iEyeScaleHandle, eyeScale);
		}
	}

	/**
	 * Only the flag is uploaded here; the scale itself reaches the GPU indirectly through
	 * deltaArray in updateFaceContour.
	 */
	public void setFaceScale(float scale) {
		Log.d(TAG,"setFaceScale in ");
		faceScale = scale;
		if(faceScale==0){
			needFaceDeformation = 0;
		}else{
			needFaceDeformation = 1;
		}
		setInteger(iNeedFaceDeformHandle, needFaceDeformation);
	}

	/**
	 * Each eye array needs at least 16 floats (indices 14 and 15 are read). allPoints is read as
	 * x, y pairs and needs at least 3 points. When a flag is 0 its arrays are not touched, and the
	 * uniforms keep their last values.
	 */
	public void updateFaceContour(float[] leftEyePoints, float[] rightEyePoints, float[] allPoints) {
		
		if(needEyeDeformation==1){
			leftEyeCenterPos[0] = leftEyePoints[0];
			leftEyeCenterPos[1] = leftEyePoints[1];

			rightEyeCenterPos[0] = rightEyePoints[0];
			rightEyeCenterPos[1] = rightEyePoints[1];

			// The radius is the distance from eye point 0, also used as the centre, to eye point 7
			// (floats 14–15).
			float leftEyeRadius = distance(leftEyePoints[0], leftEyePoints[1], leftEyePoints[14], leftEyePoints[15]);
			float rightEyeRadius = distance(rightEyePoints[0], rightEyePoints[1], rightEyePoints[14], rightEyePoints[15]);

			// set the eye radius to the large one between left eye and right eye
			eyeRadius = Math.max(leftEyeRadius, rightEyeRadius);

			// All three eye uniforms are uploaded together, so the centres and radius always come
			// from the same landmark set.
			setFloat(iEyeRadiusHandle, eyeRadius);
			setFloatVec2(iLeftEyeHandle, leftEyeCenterPos);
			setFloatVec2(iRightEyeHandle, rightEyeCenterPos);
		}
		

		if(needFaceDeformation==1){
			// Integer division: an odd-length array silently ignores its last float.
			int allPointsSize = allPoints.length / 2;

			// half the distance between the last and the first contour point
			faceRadius = 0.5f * distance(allPoints[(allPointsSize - 1) * 2], allPoints[(allPointsSize - 1) * 2 + 1], allPoints[0], allPoints[1]);
			
			// Pairs points from both ends. For N = 19, the left side takes points 18, 17, 16 and
			// the right side takes points 0, 1, 2, so pair i joins point N-1-i with point i.
			for (int i = 0; i < faceContourSize; i++) {
				leftFaceContour[2 * i] = allPoints[(allPointsSize - 1 - i) * 2];
				leftFaceContour[2 * i + 1] = allPoints[(allPointsSize - 1 - i) * 2 + 1];

				rightFaceContour[2 * i] = allPoints[2 * i];
				rightFaceContour[2 * i + 1] = allPoints[2 * i + 1];

				// Shift is 0.05 × faceScale × pair width; e.g. faceScale 1 and width 0.4 give
				// 0.02, and faceScale 0 never gets here because the flag is 0.
				deltaArray[i] = 0.1f * faceScale * distance(allPoints[(allPointsSize - 1 - i) * 2],
						allPoints[(allPointsSize - 1 - i) * 2 + 1], allPoints[2 * i], allPoints[2 * i + 1]) * 0.5f;
			}
			setFloat(iFaceRadiusHandle, faceRadius);
			setFloatArray(iLeftContourHandle, leftFaceContour);
			setFloatArray(iRightContourHandle, rightFaceContour);
			setFloatArray(iDeltaArrayHandle, deltaArray);
			// Sent each update, but only 3 pairs are read because the shader loop count is fixed.
			setInteger(iArraySizeHandle, faceContourSize);
		}		
	}

	@Override
	public void release() {
		super.release();
	}

	/**
	 * 2D-texture variant. Each fragment first runs the face warp for all three pairs,
	 * left-to-right then right-to-left, and then magnifies around the left eye and then the right
	 * eye. The eye tests therefore see coordinates already moved by the face warp, and reordering
	 * these steps changes the output. In the eye warp, alpha = 1 - scale × (r/R - 1)²: with scale
	 * 0.2 and r = R/2, alpha = 0.95, so the sample moves 5% toward the centre. At r = R alpha is
	 * 1, so the warp has no seam at the edge. The y coordinate is first mapped to 0.5 + (y - 0.5)
	 * × aspectRatio, e.g. y = 1 gives 0.78125 at 9/16.
	 */
	public static final String FRAGMENT_SHADER_2D_FACE_DEFORMATION_FBO = "#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform sampler2D sTexture;\n\n" +

			// eye deformation uniforms
			"uniform mediump float eyeScaleRatio;\n" +
			"uniform mediump float radius;\n" +
			"uniform mediump vec2 leftEyePos;\n" +
			"uniform mediump vec2 rightEyePos;\n" +
			"uniform mediump float aspectRatio;\n" +

			"uniform mediump float radius2;\n" +
			"uniform mediump float leftContour[16];\n" +
			"uniform mediump float rightContour[16];\n" +
			"uniform mediump float deltaArray[8];\n" +
			"uniform int arraySize;\n" +

			// if deformation
			"uniform int needFaceDeformation;\n" +
			"uniform int needEyeDeformation;\n\n" +

			"vec2 warpPositionToUse(vec2 centerPostion, vec2 currentPosition, float radius, float eyeScaleRatio, float aspectRatio) {\n" +
			"	vec2 positionToUse = currentPosition;\n" +
			"	vec2 currentPositionToUse = vec2(currentPosition.x, currentPosition.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	vec2 centerPostionToUse = vec2(centerPostion.x, centerPostion.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	float r = distance(currentPositionToUse, centerPostionToUse);\n" +
			"	if(r < radius) {\n" +
			"		float alpha = 1.0 - eyeScaleRatio * (r/radius-1.0)*(r/radius-1.0);\n" +
			"		positionToUse = centerPostion + alpha * (currentPosition - centerPostion);\n" +
			"	}\n" +
			"	return positionToUse;\n" +
			"}\n" +

			"vec2 warpPositionToUse2(vec2 currentPoint, vec2 contourPointA,  vec2 contourPointB, float radius, float delta, float aspectRatio) {\n" +
			"   vec2 positionToUse = currentPoint;\n" +
			"   vec2 currentPointToUse = vec2(currentPoint.x, currentPoint.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   vec2 contourPointAToUse = vec2(contourPointA.x, contourPointA.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   float r = distance(currentPointToUse, contourPointAToUse);\n" +
			"   if(r < radius) {\n" +
			"       vec2 dir = normalize(contourPointB - contourPointA);\n" +
			"       float dist = radius * radius - r * r;\n"+
			"       float alpha = dist / (dist + (r-delta) * (r-delta));\n" +
			"       alpha = alpha * alpha;\n" +
			"       positionToUse = positionToUse - alpha * delta * dir;\n" +
			"   }\n" +
			"   return positionToUse;\n" +
			"}\n" +
			"void main() {\n" +
			"\n" +
			"	 vec2 positionToUse = vTextureCoord;\n" +
			"	 if(needFaceDeformation==1){ \n" +
			"    	for(int i=0;i<3;i++){\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(leftContour[i * 2], leftContour[i * 2 + 1]), vec2(rightContour[i * 2], rightContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(rightContour[i * 2], rightContour[i * 2 + 1]), vec2(leftContour[i * 2], leftContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"	 	} \n" +
			"	 }\n" +
			"\n" +
			"	 if(needEyeDeformation==1){ \n" +
			"    	positionToUse = warpPositionToUse(leftEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 	positionToUse = warpPositionToUse(rightEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 }\n" +
			"\n" +
			"    gl_FragColor = texture2D(sTexture, positionToUse);\n" +
			"}\n";

	/**
	 * Same warp, but the colour comes from a luma texture and an interleaved chroma texture. The
	 * matrix is column-major, so R = Y + 1.403·z, G = Y - 0.344·y - 0.714·z and B = Y + 1.770·y.
	 * That makes the .a sample the U term and the .r sample the V term, each centred by
	 * subtracting 0.5. The face warp shift is alpha² × delta along the direction from B to A,
	 * where alpha = (R² - r²)/((R² - r²) + (r - delta)²). For example, R = 0.1, r = 0.05 and delta
	 * = 0.01 give alpha ≈ 0.824 and a shift of about 0.0068, falling to 0 at r = R.
	 */
	public static final String FRAGMENT_SHADER_2D_FACE_DEFORMATION_Y_VU = "precision mediump float;\n" +
			"uniform sampler2D tex_y;\n" +
			"uniform sampler2D tex_vu;\n" +
			"varying vec2 vTextureCoord;\n\n" +

			// eye deformation uniforms
			"uniform float eyeScaleRatio;\n" +
			"uniform float radius;\n" +
			"uniform vec2 leftEyePos;\n" +
			"uniform vec2 rightEyePos;\n" +
			"uniform float aspectRatio;\n" +

			"uniform float radius2;\n" +
			"uniform float leftContour[16];\n" +
			"uniform float rightContour[16];\n" +
			"uniform float deltaArray[8];\n" +
			"uniform int arraySize;\n" +

			// if deformation
			"uniform int needFaceDeformation;\n" +
			"uniform int needEyeDeformation;\n\n" +

			"vec2 warpPositionToUse(vec2 centerPostion, vec2 currentPosition, float radius, float eyeScaleRatio, float aspectRatio) {\n" +
			"	vec2 positionToUse = currentPosition;\n" +
			"	vec2 currentPositionToUse = vec2(currentPosition.x, currentPosition.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	vec2 centerPostionToUse = vec2(centerPostion.x, centerPostion.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	float r = distance(currentPositionToUse, centerPostionToUse);\n" +
			"	if(r < radius) {\n" +
			"		float alpha = 1.0 - eyeScaleRatio * (r/radius-1.0)*(r/radius-1.0);\n" +
			"		positionToUse = centerPostion + alpha * (currentPosition - centerPostion);\n" +
			"	}\n" +
			"	return positionToUse;\n" +
			"}\n" +

			"vec2 warpPositionToUse2(vec2 currentPoint, vec2 contourPointA,  vec2 contourPointB, float radius, float delta, float aspectRatio) {\n" +
			"   vec2 positionToUse = currentPoint;\n" +
			"   vec2 currentPointToUse = vec2(currentPoint.x, currentPoint.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   vec2 contourPointAToUse = vec2(contourPointA.x, contourPointA.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   float r = distance(currentPointToUse, contourPointAToUse);\n" +
			"   if(r < radius) {\n" +
			"       vec2 dir = normalize(contourPointB - contourPointA);\n" +
			"       float dist = radius * radius - r * r;\n"+
			"       float alpha = dist / (dist + (r-delta) * (r-delta));\n" +
			"       alpha = alpha * alpha;\n" +
			"       positionToUse = positionToUse - alpha * delta * dir;\n" +
			"   }\n" +
			"   return positionToUse;\n" +
			"}\n" +
			"void main()\n" +
			"{\n" +
			"    highp vec3 yuv;\n" +
			"    highp vec3 rgb; \n" +
			"\n" +
			"	 vec2 positionToUse = vTextureCoord;\n" +
			"	 if(needFaceDeformation==1){ \n" +
			"    	for(int i=0;i<3;i++){\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(leftContour[i * 2], leftContour[i * 2 + 1]), vec2(rightContour[i * 2], rightContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(rightContour[i * 2], rightContour[i * 2 + 1]), vec2(leftContour[i * 2], leftContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"	 	} \n" +
			"	 }\n" +
			"\n" +
			"	 if(needEyeDeformation==1){ \n" +
			"    	positionToUse = warpPositionToUse(leftEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 	positionToUse = warpPositionToUse(rightEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 }\n" +
			"\n" +
			"    yuv.x = texture2D(tex_y, positionToUse).r;  \n" +
			"    yuv.y = texture2D(tex_vu, positionToUse).a-0.5;\n" +
			"    yuv.z = texture2D(tex_vu, positionToUse).r-0.5;\n" +
			"    rgb = mat3(      1,       1,       1,\n" +
			"                     0, -0.344, 1.770,\n" +
			"                     1.403, -0.714,  0) * yuv;\n" +
			"\n" +
			"   gl_FragColor = vec4(rgb, 1);\n" +
			"\n" +
			"}\n";

	/**
	 * Identical to the 2D variant except that the source is sampled through samplerExternalOES,
	 * which is what the required external-image extension provides.
	 */
	public static final String FRAGMENT_SHADER_EXT_FACE_DEFORMATION = "#extension GL_OES_EGL_image_external : require\n" +
			"precision mediump float;\n" +
			"varying vec2 vTextureCoord;\n" +
			"uniform samplerExternalOES sTexture;\n\n" +

			// eye deformation uniforms
			"uniform mediump float eyeScaleRatio;\n" +
			"uniform mediump float radius;\n" +
			"uniform mediump vec2 leftEyePos;\n" +
			"uniform mediump vec2 rightEyePos;\n" +
			"uniform mediump float aspectRatio;\n" +

			"uniform mediump float radius2;\n" +
			"uniform mediump float leftContour[16];\n" +
			"uniform mediump float rightContour[16];\n" +
			"uniform mediump float deltaArray[8];\n" +
			"uniform int arraySize;\n" +

			// if deformation
			"uniform int needFaceDeformation;\n" +
			"uniform int needEyeDeformation;\n\n" +

			"vec2 warpPositionToUse(vec2 centerPostion, vec2 currentPosition, float radius, float eyeScaleRatio, float aspectRatio) {\n" +
			"	vec2 positionToUse = currentPosition;\n" +
			"	vec2 currentPositionToUse = vec2(currentPosition.x, currentPosition.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	vec2 centerPostionToUse = vec2(centerPostion.x, centerPostion.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	float r = distance(currentPositionToUse, centerPostionToUse);\n" +
			"	if(r < radius) {\n" +
			"		float alpha = 1.0 - eyeScaleRatio * (r/radius-1.0)*(r/radius-1.0);\n" +
			"		positionToUse = centerPostion + alpha * (currentPosition - centerPostion);\n" +
			"	}\n" +
			"	return positionToUse;\n" +
			"}\n" +

			"vec2 warpPositionToUse2(vec2 currentPoint, vec2 contourPointA,  vec2 contourPointB, float radius, float delta, float aspectRatio) {\n" +
			"   vec2 positionToUse = currentPoint;\n" +
			"   vec2 currentPointToUse = vec2(currentPoint.x, currentPoint.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   vec2 contourPointAToUse = vec2(contourPointA.x, contourPointA.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   float r = distance(currentPointToUse, contourPointAToUse);\n" +
			"   if(r < radius) {\n" +
			"       vec2 dir = normalize(contourPointB - contourPointA);\n" +
			"       float dist = radius * radius - r * r;\n"+
			"       float alpha = dist / (dist + (r-delta) * (r-delta));\n" +
			"       alpha = alpha * alpha;\n" +
			"       positionToUse = positionToUse - alpha * delta * dir;\n" +
			"   }\n" +
			"   return positionToUse;\n" +
			"}\n" +
			"void main() {\n" +
			"\n" +
			"	 vec2 positionToUse = vTextureCoord;\n" +
			"	 if(needFaceDeformation==1){ \n" +
			"    	for(int i=0;i<3;i++){\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(leftContour[i * 2], leftContour[i * 2 + 1]), vec2(rightContour[i * 2], rightContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(rightContour[i * 2], rightContour[i * 2 + 1]), vec2(leftContour[i * 2], leftContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"	 	} \n" +
			"	 }\n" +
			"\n" +
			"	 if(needEyeDeformation==1){ \n" +
			"    	positionToUse = warpPositionToUse(leftEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 	positionToUse = warpPositionToUse(rightEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 }\n" +
			"\n" +
			"    gl_FragColor = texture2D(sTexture, positionToUse);\n" +
			"}\n";

	/**
	 * Planar variant with separate U and V textures, each read from its red channel and centred by
	 * 0.5. The conversion matrix holds slightly different coefficients from the interleaved
	 * variant, so the two paths can give slightly different colours for the same YUV input.
	 */
	public static final String FRAGMENT_SHADER_2D_FACE_DEFORMATION_I420 = "precision mediump float;\n" +
			"uniform sampler2D tex_y;\n" +
			"uniform sampler2D tex_u;\n" +
			"uniform sampler2D tex_v;\n" +
			"varying vec2 vTextureCoord;\n\n" +

			// eye deformation uniforms
			"uniform float eyeScaleRatio;\n" +
			"uniform float radius;\n" +
			"uniform vec2 leftEyePos;\n" +
			"uniform vec2 rightEyePos;\n" +
			"uniform float aspectRatio;\n" +

			"uniform float radius2;\n" +
			"uniform float leftContour[16];\n" +
			"uniform float rightContour[16];\n" +
			"uniform float deltaArray[8];\n" +
			"uniform int arraySize;\n" +

			// if deformation
			"uniform int needFaceDeformation;\n" +
			"uniform int needEyeDeformation;\n\n" +

			"vec2 warpPositionToUse(vec2 centerPostion, vec2 currentPosition, float radius, float eyeScaleRatio, float aspectRatio) {\n" +
			"	vec2 positionToUse = currentPosition;\n" +
			"	vec2 currentPositionToUse = vec2(currentPosition.x, currentPosition.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	vec2 centerPostionToUse = vec2(centerPostion.x, centerPostion.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"	float r = distance(currentPositionToUse, centerPostionToUse);\n" +
			"	if(r < radius) {\n" +
			"		float alpha = 1.0 - eyeScaleRatio * (r/radius-1.0)*(r/radius-1.0);\n" +
			"		positionToUse = centerPostion + alpha * (currentPosition - centerPostion);\n" +
			"	}\n" +
			"	return positionToUse;\n" +
			"}\n" +

			"vec2 warpPositionToUse2(vec2 currentPoint, vec2 contourPointA,  vec2 contourPointB, float radius, float delta, float aspectRatio) {\n" +
			"   vec2 positionToUse = currentPoint;\n" +
			"   vec2 currentPointToUse = vec2(currentPoint.x, currentPoint.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   vec2 contourPointAToUse = vec2(contourPointA.x, contourPointA.y * aspectRatio + 0.5 - 0.5 * aspectRatio);\n" +
			"   float r = distance(currentPointToUse, contourPointAToUse);\n" +
			"   if(r < radius) {\n" +
			"       vec2 dir = normalize(contourPointB - contourPointA);\n" +
			"       float dist = radius * radius - r * r;\n"+
			"       float alpha = dist / (dist + (r-delta) * (r-delta));\n" +
			"       alpha = alpha * alpha;\n" +
			"       positionToUse = positionToUse - alpha * delta * dir;\n" +
			"   }\n" +
			"   return positionToUse;\n" +
			"}\n" +
			"void main() {\n" +
			"    highp vec3 yuv;\n" +
			"    highp vec3 rgb; \n" +
			"\n" +
			"	 vec2 positionToUse = vTextureCoord;\n" +
			"	 if(needFaceDeformation==1){ \n" +
			"    	for(int i=0;i<3;i++){\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(leftContour[i * 2], leftContour[i * 2 + 1]), vec2(rightContour[i * 2], rightContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"			positionToUse = warpPositionToUse2(positionToUse, vec2(rightContour[i * 2], rightContour[i * 2 + 1]), vec2(leftContour[i * 2], leftContour[i * 2 + 1]), radius2, deltaArray[i], aspectRatio);\n" +
			"	 	} \n" +
			"	 }\n" +
			"\n" +
			"	 if(needEyeDeformation==1){ \n" +
			"    	positionToUse = warpPositionToUse(leftEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 	positionToUse = warpPositionToUse(rightEyePos, positionToUse, radius, eyeScaleRatio, aspectRatio);\n" +
			"	 }\n" +
			"\n" +
			"    yuv.x = texture2D(tex_y, positionToUse).r;  \n" +
			"    yuv.y = texture2D(tex_u, positionToUse).r-0.5;\n" +
			"    yuv.z = texture2D(tex_v, positionToUse).r-0.5;\n" +
			"   rgb = mat3(1, 1, 1, 0, -0.346, 1.779, 1.407, -0.717, 0) * yuv;\n" +
			"   gl_FragColor = vec4(rgb, 1);\n" +
			"}\n";

}
