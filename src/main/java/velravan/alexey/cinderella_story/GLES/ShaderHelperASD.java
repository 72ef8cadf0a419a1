/*
 * Compiles shaders and links programs, throwing a RuntimeException carrying the GL info log when
 * compiling or linking fails.
 */
package velravan.alexey.cinderella_story.GLES;

import android.util.Log;

import static android.opengl.GLES20.*;

public class ShaderHelperASD {
    private static final String TAG = "ShaderHelper";

    /**
     * If glCreateShader returns 0, nothing is compiled and the exception carries a null message. A
     * failed compile deletes the shader before throwing.
     */
    public static int compileShader(final int shaderType, final String shaderSource){
        int shaderHandle = glCreateShader(shaderType);
        String errorString = null;
        // компилируема только в том случае если handle усепешно созданный


        if(shaderHandle != 0){
            glShaderSource(shaderHandle, shaderSource);
            glCompileShader(shaderHandle);

            final int[] compileStatus = new int[1];
            glGetShaderiv(shaderHandle, GL_COMPILE_STATUS, compileStatus, 0);

            if(compileStatus[0]==0){
                errorString="Error compiling shader " + shaderType + ":" + glGetShaderInfoLog(shaderHandle);
                Log.e(TAG, errorString);
                glDeleteShader(shaderHandle);
                shaderHandle = 0;
            }
        }
        if(shaderHandle == 0){
            throw new RuntimeException(errorString);
        }
        return shaderHandle;
    }

    /**
     * Each attribute is bound to its array index, and this happens before linking so the bindings
     * take effect. If glCreateProgram returns 0, that 0 is returned without an exception.
     */
    public static int createAndLinkProgram(final int vertexShaderHandle, final int fragmentShaderHandle,
                                           final String[] attributes){

        int programHandle = glCreateProgram();
        if(programHandle!=0){
            glAttachShader(programHandle, vertexShaderHandle);
            glAttachShader(programHandle, fragmentShaderHandle);
            if(attributes != null) {
                final int size = attributes.length;
                for (int i = 0; i < size ; i++) {
                    glBindAttribLocation(programHandle, i, attributes[i]);
                }
            }
            linkProgram(programHandle);
        }

        return programHandle;
    }

    /**
     * A failed link deletes the program and throws. A successful one makes the program current, so
     * callers can set uniforms right after createAndLinkProgram.
     */
    private static void linkProgram(int programHandle) {
        glLinkProgram(programHandle);
        String errorString = null;
        final int[] linkStatus=new int[1];
        glGetProgramiv(programHandle, GL_LINK_STATUS, linkStatus, 0);
        if(linkStatus[0]==0){
            errorString="Error creating program:"+glGetProgramInfoLog(programHandle);
            Log.e(TAG, errorString);
            glDeleteProgram(programHandle);
            programHandle=0;
        }
        if(programHandle == 0){
            throw new RuntimeException(errorString);
        }else{
            glUseProgram(programHandle);
        }
    }
}
