precision mediump float;
//allUniforms

//allVarings

void main()
{
    vec4 pixelColor=vec4(1.0,1.0,1.0,1.0);
    //allPixelColorModifications

    gl_FragColor = pixelColor;
}
