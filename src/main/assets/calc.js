// Shared by the calculator pages: val reads a number or a fraction such as 1/125 from an input
// (NaN when it is neither), show writes the result.
function val(id) {
  var s = document.getElementById(id).value.replace(/^\s+|\s+$/g, '');
  var m = /^(-?[0-9]*\.?[0-9]+)(?:\/([0-9]*\.?[0-9]+))?$/.exec(s);
  return m ? parseFloat(m[1]) / (m[2] ? parseFloat(m[2]) : 1) : NaN;
}
function show(text) {
  document.getElementById('result').innerHTML = text;
}
