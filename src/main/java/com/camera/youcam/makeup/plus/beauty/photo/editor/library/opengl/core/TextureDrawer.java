/*
 * Draws a 2D texture onto the currently bound framebuffer as a full-viewport quad. The constructor
 * compiles a pass-through shader pair, looks up its attribute and uniform locations and builds the
 * quad buffers, so it must run on a thread with a current GL context. drawWithBuffers sets the
 * program, vertex attributes, transform matrix and texture unit 0, draws a triangle strip, then
 * unbinds everything. draw calls it with the built-in quad and an identity matrix.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlUtil;

import java.nio.FloatBuffer;

public class TextureDrawer {

    private static final String TAG = "g";

    /**
     * Corners in clip space ordered top-left, bottom-left, top-right, bottom-right, so a
     * four-vertex triangle strip covers the whole viewport with two triangles.
     */
    private static final float[] VERTEX_COORDS = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f,
    };

    /**
     *                1.0
     *             ----------
     *             |        |
     *      0.0    |        |  1.0
     *             |        |
     *             ----------
     *                0.0
     */
    private static final float[] TEXTURE_COORDS = {
            0.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 1.0f,
            1.0f, 0.0f,
    };

    /**
     * Built once from the constant arrays; each draw rewinds the buffers it is given to position 0
     * before use.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer textureBuffer;

    // shader program and some locations of attributes/uniforms
    private int program;
    private int positionLocation;
    private int texCoordLocation;
    private int matrixLocation;
    private int textureUnitLocation;

    /**
     * Scratch matrix reused by every draw and reset to identity first.
     */
    private float[] matrix = new float[16];

    public TextureDrawer() {
        initProgram();
    }

    /**
     * Always uses texture unit 0, replacing whatever other code had bound there.
     */
    private void bindTexture(final int textureId, int textureLocation) {
        // Texture unit 0 is for the main image
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // Bind the texture to this unit
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        // Tell the texture uniform sampler to use this texture
        // in the shader by binding to texture unit 0
        //This is an int because it is an index, not a texture object
        GLES20.glUniform1i(textureLocation, 0);
    }

    /**
     * set buffer data to its attribute
     */
    private void setVertexAttribute(final FloatBuffer buffer, int attrLocation, final int perVertexElementCount, final int stride) {
        // Stride is the byte size of one vertex, so two packed floats per vertex give a stride of
        // 8.
        GLES20.glVertexAttribPointer(attrLocation, perVertexElementCount, GLES20.GL_FLOAT, false, stride, buffer);
        GLES20.glEnableVertexAttribArray(attrLocation);
    }

    /**
     * A null argument or one whose length is not 16 leaves the identity matrix in place, so the
     * quad is drawn untransformed.
     */
    private void setMatrix(final float[] matrixArg) {
        Matrix.setIdentityM(matrix, 0);
        if (matrixArg != null && matrixArg.length == 16) {
            System.arraycopy(matrixArg, 0, matrix, 0, 16);
        }
        GLES20.glUniformMatrix4fv(matrixLocation, 1, false, matrix, 0);
    }

    private void initProgram() {
        String vertexSource = "" +
                //顶点坐标
                "attribute vec2 a_Position;                     \n" +
                //为直接传递进vertext Shader中的纹理数据
                "attribute vec2 a_TextureCoordinates;           \n" +
                //uniform常量，vertext Shader和fragment Shader都可以访问
                "uniform mat4 u_Matrix;                         \n" +
                //声明一个输出变量v_TextureCoordinates，传递给fragment shader使用。
                "varying vec2 v_TextureCoordinates;                               \n" +
                "void main() {                                                    \n" +
                // Pass through the texture coordinate.
                "   v_TextureCoordinates = a_TextureCoordinates;\n" +
                "   v_TextureCoordinates = a_TextureCoordinates;\n" +
                "   gl_Position =u_Matrix * vec4(a_Position,0,1);         \n" +
                "}";
        //从vertex shader传过来的数据需要用varying声明
        String fragmentSource = "" +
                "precision mediump float;                                                             \n" +
                //输入texture单元
                "uniform sampler2D u_TextureUnit;                                \n" +
                //通过vertext shader传过来的v_TextureCoordinates实现texture像素点坐标的传递
                "varying vec2 v_TextureCoordinates;                                                   \n" +
                "void main(){                                                                         \n" +
                //用texture2D采样纹理来填充各个像素点。
                "   gl_FragColor = texture2D(u_TextureUnit,v_TextureCoordinates);\n" +
                "}";

        // glGetAttribLocation and glGetUniformLocation return -1 for names that are not active in
        // the linked program.
        program = GlUtil.createProgram(vertexSource, fragmentSource);

        positionLocation = GLES20.glGetAttribLocation(program, "a_Position");
        texCoordLocation = GLES20.glGetAttribLocation(program, "a_TextureCoordinates");
        matrixLocation = GLES20.glGetUniformLocation(program, "u_Matrix");
        textureUnitLocation = GLES20.glGetUniformLocation(program, "u_TextureUnit");

        vertexBuffer = GlUtil.createFloatBuffer(VERTEX_COORDS);
        textureBuffer = GlUtil.createFloatBuffer(TEXTURE_COORDS);
    }

    private void disableAttribute(int attrLocation) {
        GLES20.glDisableVertexAttribArray(attrLocation);
    }

    /**
     * Deletes only the shader program; the vertex and texture buffers are Java buffers, not GL
     * objects.
     */
    public void release() {
        GlLogger.debug(TAG, "deleting program " + program);
        GLES20.glDeleteProgram(program);
        program = -1;
    }

    /**
     * draw the specified texture on the GL surface
     */
    public void draw(int textureId) {
        // Uses the built-in quad with two floats per vertex and a null matrix, which setMatrix
        // turns into identity.
        drawWithBuffers(textureId, null, vertexBuffer, 2, textureBuffer, 2);
    }

    /**
     * Both buffers are expected to describe the same number of vertices, since the vertex count is
     * taken from vertexBuffer alone.
     */
    public void drawWithBuffers(final int textureId, final float[] matrix, final FloatBuffer vertexBuffer, final int vertexCountPerPoint,
                                final FloatBuffer textureBuffer, final int textureCountPerPoint) {
        GLES20.glUseProgram(program);
        GlUtil.checkGlError("glUseProgram");

        //position方法就是设置从哪里开始进行下一次的读写，这里表示从index 0位置读取下一个值。
        vertexBuffer.position(0);
        //4是float对象在JAVA里面占有的字节数
        setVertexAttribute(vertexBuffer, positionLocation, vertexCountPerPoint, vertexCountPerPoint * 4);
        textureBuffer.position(0);
        setVertexAttribute(textureBuffer, texCoordLocation, textureCountPerPoint, textureCountPerPoint * 4);
        setMatrix(matrix);

        // draw a new texture using a new texture unit
        bindTexture(textureId, textureUnitLocation);

        // Vertex count is limit divided by components per vertex: the built-in quad has 8 floats
        // at 2 per vertex, giving 4 vertices.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexBuffer.limit() / vertexCountPerPoint);
        GlUtil.checkGlError("glDrawArrays");

        // Disabling the attributes and unbinding the texture and program returns GL to a neutral
        // state, so later drawing code does not inherit this draw's setup.
        disableAttribute(positionLocation);
        disableAttribute(texCoordLocation);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glUseProgram(0);
    }
}
